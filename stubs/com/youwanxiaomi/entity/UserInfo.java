/*
 * Stand-in for the platform SDK (com.youwanxiaomi), which can't be had here.
 * A signed-in platform account: its UID and token.
 */
package com.youwanxiaomi.entity;

public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
