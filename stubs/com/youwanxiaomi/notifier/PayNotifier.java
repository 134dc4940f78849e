/*
 * Stand-in for the platform SDK (com.youwanxiaomi), which can't be had here.
 * How the platform reports a payment to the game.
 */
package com.youwanxiaomi.notifier;

public interface PayNotifier {

    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
