package com.ss.a2is.skull.pro;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.ss.common.base.CommonHelper;

/**
 * The launcher's application: keeps the app context (VipState reads through it), opens the ORM's database and
 * the remote-config defaults once per process.
 */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonHelper.init(this);
        ActiveAndroid.initialize(this);
        remote.RemoteConfig.Companion.init(this);
    }
}
