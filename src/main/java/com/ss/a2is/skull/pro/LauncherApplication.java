package com.ss.a2is.skull.pro;

import android.app.Application;

import com.activeandroid.ActiveAndroid;

/**
 * The launcher's application: opens the ORM's database and the remote-config defaults once per process.
 */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        remote.RemoteConfig.Companion.init(this);
    }
}
