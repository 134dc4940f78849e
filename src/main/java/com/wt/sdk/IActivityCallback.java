/*
 * Declares callbacks that share the names and parameters of Android Activity lifecycle and result
 * methods, so an implementer can handle each of those events.
 */
package com.wt.sdk;

import android.content.Intent;
import android.os.Bundle;

public interface IActivityCallback {
	
	public void onCreate();
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onNewIntent(Intent newIntent);

	public void onSaveInstanceState(Bundle outInstanceState);
	
	/**
	 * Takes the same request code, permission-name array and grant-result array as Android's
	 * permission result callback.
	 */
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
	
	public void onStart();
	
	public void onPause();
	
	public void onResume();
	
	public void onStop();
	
	public void onRestart();
	
	public void onBackPressed();

	public void onDestroy();
	
}
