/*
 * Stores the Application object in a static field when the process starts, so code without a
 * Context can reach it. getInstance returns null until onCreate has run.
 */
package com.daltatix.channelstv.Views;

import android.app.Application;

/**
 * The app's Application, reachable from anywhere through getInstance.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
