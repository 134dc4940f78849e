/*
 * A payment's result, as IWTSDKListener.onPayResult receives it.
 */
package com.wt.sdk;

public class PayResult {
}
