/*
 * Shows the campaign theme list as a screen. open() starts it with the caller's source, and
 * onCreate() passes that source, with "store" as the default, to CampaignManager with a callback
 * that does nothing.
 */
package com.ss.berris.themes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ss.a2is.skull.pro.R
import com.ss.berris.market.CampaignManager

/** The theme store: the saved themes, newest first, each tap handled by ThemeSelector. */
class ThemeStore : AppCompatActivity() {

    companion object {
        fun open(activity: Activity, from: String?) {
            // A null source is replaced here and again in onCreate.
            activity.startActivity(Intent(activity, ThemeStore::class.java).putExtra("from", from ?: "store"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_store)
        CampaignManager(this).showThemeList(findViewById(R.id.campaign_recycler_view),
                intent.getStringExtra("from") ?: "store", false) {}
    }
}
