/*
 * Stand-in for the platform SDK (com.youwanxiaomi), which can't be had here.
 * How the platform reports a login to the game.
 */
package com.youwanxiaomi.notifier;

import com.youwanxiaomi.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
