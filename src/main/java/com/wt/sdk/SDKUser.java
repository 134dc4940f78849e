/*
 * Adapts the WT user interface to SDKSDK: constructing it runs initSDK with WTSDK's params. Each
 * login, switch, logout, role-report and exit call is then delegated to the SDKSDK singleton, and
 * isSupportMethod answers false for every name.
 */
package com.wt.sdk;

import android.app.Activity;
import android.util.Log;

import com.wt.sdk.interfaces.ExitIAPListener;

public class SDKUser extends WTUserAdapter {
    private String TAG="SDKUser";
    private Activity activity;
    public SDKUser(Activity activity){
        this.activity=activity;
        Log.e(TAG, "-------------initSDK");
        SDKSDK.getInstance().initSDK(this.activity, WTSDK.getInstance().getSDKParams());
    }

    private void doSplash(){
        Log.e(TAG, "-------------doSplash");
        SDKSDK.getInstance().splash();
    }

    @Override
    public void login(){
        Log.e(TAG, "-------------loginSDK");
        SDKSDK.getInstance().login();
    }
    @Override
    public void switchLogin(){
        Log.e(TAG, "-------------switchLogin");
        SDKSDK.getInstance().switchLogin();
    }

    @Override
    public void logout(){
        Log.e(TAG, "-------------logout");
        SDKSDK.logout();
    }

    @Override
    public void submitExtraData(UserExtraData extraData){
        Log.e(TAG, "-------------submitExtraData");
        SDKSDK.getInstance().submitExtendData(extraData);
    }
    @Override
    public void exit(ExitIAPListener exitIAPListener){
        Log.e(TAG, "-------------exit");
        SDKSDK.getInstance().exit(exitIAPListener);
    }
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
