/*
 * Holds the app ID, app key and CP ID as string constants.
 */
package com.wt.sdk;

public class Config {
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String CP_ID = "YOUR_CP_ID";
}
