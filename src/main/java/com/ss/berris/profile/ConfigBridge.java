package com.ss.berris.profile;

import android.app.Activity;

import com.ss.berris.impl.AdPolicy;
import com.ss.berris.impl.PremiumStore;
import com.ss.berris.impl.ThemePrefs;

import indi.shinado.piping.config.InternalConfigs;
import remote.RemoteConfig;

/** What the points screens change in the launcher: points, wallpaper, rating and ad pacing. */
public class ConfigBridge {

    private final Activity activity;

    public ConfigBridge(Activity activity) {
        this.activity = activity;
    }

    /** Records the time and count of the earn screen's openings. */
    public void onEarnPointsOpened() {
        new InternalConfigs(activity).updateCampaignLastDisplayTime("earn_points_opened");
    }

    /** Adds to this device's points and returns the new total. */
    public int addPoints(int points) {
        PremiumStore store = new PremiumStore(activity);
        // mergePoints keeps the larger count, here the raised one.
        return store.mergePoints(store.getLocalPoints() + points);
    }

    /** How often an interstitial may stand in for a rewarded video; 0 (always for ad-free users) means never. */
    public int getInterstitialRate() {
        return AdPolicy.isAdFree() ? 0 : new RemoteConfig().getInt(RemoteConfig.Companion.interstitialRateKey());
    }

    public void setWallpaper(String packageName, String wallpaper) {
        new ThemePrefs(activity).setWallpaper(packageName, wallpaper);
    }

    public void setRated(boolean rated) {
        new InternalConfigs(activity).setRated(rated);
    }
}
