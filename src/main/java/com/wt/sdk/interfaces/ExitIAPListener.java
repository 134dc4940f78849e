/*
 * Handed to the user plugin's exit.
 */
package com.wt.sdk.interfaces;

public interface ExitIAPListener {
}
