/*
 * The SDK's init result, as IWTSDKListener.onInitResult receives it.
 */
package com.wt.sdk;

public class InitResult {
}
