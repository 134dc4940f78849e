/*
 * Stand-in for the platform SDK (com.youwanxiaomi), which can't be had here.
 * How the platform reports an exit to the game.
 */
package com.youwanxiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
