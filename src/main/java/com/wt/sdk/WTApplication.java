/*
 * After each GameApplication base call, this Application subclass passes create, base-context
 * attach and configuration-change events on to WTSDK, so the SDK sees them in the order the
 * framework delivers them.
 */
package com.wt.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.youwanxiaomi.GameApplication;

public class WTApplication extends GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        WTSDK.getInstance().onAppCreate(this);
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        WTSDK.getInstance().onAppAttachBaseContext(this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WTSDK.getInstance().onAppConfigurationChanged(this,newConfig);
    }
}
