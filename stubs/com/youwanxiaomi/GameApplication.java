/*
 * Stand-in for the platform SDK (com.youwanxiaomi), which can't be had here.
 * The platform's application class: the app's application extends it.
 */
package com.youwanxiaomi;

import android.app.Application;

public class GameApplication extends Application {
}
