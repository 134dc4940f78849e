/*
 * The game's launcher activity. On create it registers itself with Interaction_Bridge, registers
 * SmsIAPListener with WTSDK, starts the platform SDK, inits WTSDK (which creates the user plugin)
 * and asks for consent through PrivateAskActivity: agreement unlocks login, refusal closes the
 * game. Its lifecycle and activity results go to WTSDK, and the back key to the SDK's exit.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.wt.sdk.SDKSDK;
import com.wt.sdk.WTSDK;
import com.wt.sdk.plugin.WTUser;

import org.cocos2dx.lib.Cocos2dxActivity;

import sdk.bridge.Interaction_Bridge;

public class AppActivity extends Cocos2dxActivity {

    private static final int REQUEST_PRIVATE_ASK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Interaction_Bridge.getInstance().setCocos2dx(this);
        WTSDK.getInstance().setSDKListener(new SmsIAPListener());
        SDKSDK.setSDKState(this, savedInstanceState);
        WTSDK.getInstance().init(this);
        WTSDK.getInstance().onCreate();
        startActivityForResult(new Intent(this, PrivateAskActivity.class), REQUEST_PRIVATE_ASK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WTSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRIVATE_ASK) {
            if (resultCode == 0) {
                SDKSDK.setAskPrivateState(true);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        WTUser.getInstance().exit(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WTSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WTSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WTSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        WTSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WTSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WTSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WTSDK.getInstance().onNewIntent(intent);
    }
}
