/*
 * Stand-in for the platform SDK (com.youwanxiaomi), which can't be had here.
 * A billing stand-in: pay logs the order and role it was handed and answers unpaid through the
 * pay notifier.
 */
package com.youwanxiaomi;

import android.app.Activity;
import android.util.Log;

import com.youwanxiaomi.entity.GameRoleInfo;
import com.youwanxiaomi.entity.OrderInfo;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(Sdk.TAG, "pay " + orderInfo + " role " + roleInfo);
        Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "");
    }
}
