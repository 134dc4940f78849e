/*
 * The SDK params read from the settings file in assets: each key's value as text or as a number.
 */
package com.wt.sdk;

import java.util.Properties;

public class SDKParams {

	private final Properties configs;

	public SDKParams(Properties configs) {
		this.configs = configs;
	}

	public String getString(String key) {
		String value = configs.getProperty(key);
		return value == null ? null : value.trim();
	}

	/**
	 * A key that is not set reads as 0.
	 */
	public int getInt(String key) {
		String value = getString(key);
		return value == null ? 0 : Integer.parseInt(value);
	}
}
