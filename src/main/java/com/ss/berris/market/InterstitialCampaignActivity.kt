/*
 * Displays one Campaign full screen. start puts the campaign and a source tag into the Intent, and
 * onCreate reads them back, logs a show event, stamps the campaign's last display time, then fills
 * the banner, title, content and call-to-action. The title, content and call-to-action are parsed
 * as HTML.
 */
package com.ss.berris.market

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.a2is.skull.pro.R
import indi.shinado.piping.config.InternalConfigs

/** A full-screen campaign: shows the one it was started with and records the display, as a shown banner does. */
class InterstitialCampaignActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity, from: String, campaign: Campaign) {
            activity.startActivity(Intent(activity, InterstitialCampaignActivity::class.java)
                    .putExtra("from", from).putExtra("campaign", campaign))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails if the activity is launched without a campaign extra, so it must be
        // opened through start.
        val campaign = intent.getSerializableExtra("campaign") as Campaign
        setContentView(R.layout.layout_campaign_interstitial)
        // Only on a fresh launch, so recreating the activity, as on rotation, does not count the
        // display twice.
        if (savedInstanceState == null) {
            CampaignManager.trackCampaignEvent(this, campaign.id, intent.getStringExtra("from") ?: "", "show")
            InternalConfigs(this).updateCampaignLastDisplayTime(campaign.id)
        }
        CampaignManager.loadBanner(this, campaign.banner, findViewById(R.id.campaign_banner))
        findViewById<TextView>(R.id.campaign_title).text = Html.fromHtml(campaign.title)
        findViewById<TextView>(R.id.campaign_content).text = Html.fromHtml(campaign.content)
        findViewById<TextView>(R.id.campaign_cta).text = Html.fromHtml(campaign.cta)
    }
}
