package com.ss.berris.market

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.a2is.skull.pro.R
import com.ss.berris.impl.BuildFlags
import com.ss.berris.utils.UrlOpener
import indi.shinado.piping.config.InternalConfigs

/** A full-screen campaign: the one it was started with; its call to action runs the campaign's action or opens its URL. */
class InterstitialCampaignActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity, from: String, campaign: Campaign) {
            activity.startActivity(Intent(activity, InterstitialCampaignActivity::class.java)
                    .putExtra("from", from).putExtra("campaign", campaign))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val campaign = intent.getSerializableExtra("campaign") as Campaign
        val from = intent.getStringExtra("from") ?: ""
        val configs = InternalConfigs(this)
        setContentView(R.layout.layout_campaign_interstitial)
        if (savedInstanceState == null) {
            CampaignManager.trackCampaignEvent(this, campaign.id, from, "show")
            configs.updateCampaignLastDisplayTime(campaign.id)
        }
        CampaignManager.loadBanner(this, campaign.banner, findViewById(R.id.campaign_banner))
        findViewById<TextView>(R.id.campaign_title).text = Html.fromHtml(campaign.title)
        findViewById<TextView>(R.id.campaign_content).text = Html.fromHtml(campaign.content)
        findViewById<TextView>(R.id.campaign_cta).text = Html.fromHtml(campaign.cta)
        findViewById<View>(R.id.button_cta).setOnClickListener {
            CampaignManager.trackCampaignEvent(this, campaign.id, from, "click")
            if (!campaign.persistent && !BuildFlags.isCampaignTestMode()) configs.doNotShowCampaign(campaign.id)
            if (campaign.url.startsWith("dialog://")) {
                CampaignManager.handleCampaignAction(this, campaign)
            } else {
                UrlOpener.open(this, campaign.url)
                finish()
            }
        }
    }
}
