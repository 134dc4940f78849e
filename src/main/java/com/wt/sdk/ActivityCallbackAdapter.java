/*
 * Gives every IActivityCallback method an empty body, so a callback overrides only the events it
 * passes on.
 */
package com.wt.sdk;

import android.content.Intent;
import android.os.Bundle;

public class ActivityCallbackAdapter implements IActivityCallback {

	@Override
	public void onCreate() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent newIntent) {
	}

	@Override
	public void onSaveInstanceState(Bundle outInstanceState) {
	}

	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onDestroy() {
	}
}
