/*
 * Stand-in for the platform SDK (com.youwanxiaomi), which can't be had here.
 * How the platform reports an account switch to the game.
 */
package com.youwanxiaomi.notifier;

import com.youwanxiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
