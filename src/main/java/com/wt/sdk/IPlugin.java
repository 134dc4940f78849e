/*
 * What every WT plugin answers: whether it supports a method by name.
 */
package com.wt.sdk;

public interface IPlugin {

	public boolean isSupportMethod(String methodName);
}
