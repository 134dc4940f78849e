/*
 * Stand-in for the platform SDK (com.youwanxiaomi), which can't be had here.
 * A sign-in stand-in: login signs in a new account of its own, with its own UID and token, and
 * reports it through the login notifier. setGameRoleInfo logs the role it was handed.
 */
package com.youwanxiaomi;

import android.app.Activity;
import android.util.Log;

import com.youwanxiaomi.entity.GameRoleInfo;
import com.youwanxiaomi.entity.UserInfo;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class User {
    private static final User INSTANCE = new User();
    private final AtomicInteger lastUid = new AtomicInteger(1000);

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        UserInfo userInfo = new UserInfo(String.valueOf(lastUid.incrementAndGet()), UUID.randomUUID().toString());
        Log.d(Sdk.TAG, "login uid=" + userInfo.getUID());
        Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.d(Sdk.TAG, "setGameRoleInfo " + roleInfo + " isCreateRole=" + isCreateRole);
    }
}
