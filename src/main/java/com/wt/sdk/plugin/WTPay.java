/*
 * The game's handle on payment: a purchase goes to SDKSDK.pay with the game activity.
 */
package com.wt.sdk.plugin;

import com.wt.sdk.PayParam;
import com.wt.sdk.SDKSDK;
import com.wt.sdk.WTSDK;

public class WTPay {

	private static WTPay instance;

	private WTPay() {
	}

	public static WTPay getInstance() {
		if (instance == null) {
			instance = new WTPay();
		}
		return instance;
	}

	public void pay(PayParam payParam) {
		SDKSDK.getInstance().pay(WTSDK.getInstance().getContext(), payParam);
	}
}
