/*
 * The token that authentication yields, as IWTSDKListener.onAuthResult receives it.
 */
package com.wt.sdk.verify;

public class WToken {
}
