package com.ss.berris.market

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import billing.PremiumActivity

import com.activeandroid.query.Select
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.util.DisplayUtil
import com.ss.a2is.skull.pro.R
import com.ss.berris.ThemeEvent
import com.ss.berris.ads.AdsManager
import com.ss.berris.analytics.Analytics
import com.ss.berris.configs.ConfigurationsFragment
import com.ss.berris.configs.ThemeApplier
import com.ss.berris.impl.AppSettings
import com.ss.berris.impl.BuildFlags
import com.ss.berris.store.EarnPointDialog
import com.ss.berris.store.StoreTracker
import com.ss.berris.themes.Theme2
import com.ss.berris.themes.ThemeSelector
import com.ss.berris.themes.ThemeStore
import com.ss.berris.themes.UploadThemeActivity
import com.ss.berris.utils.UrlOpener
import com.ss.common.Logger
import com.ss.common.WrapImageLoader

import purchase.items.PurchasedItems

import remote.RemoteConfigs

import indi.shinado.piping.bridge.IConfigBridge
import indi.shinado.piping.config.InternalConfigs

import org.greenrobot.eventbus.EventBus

/**
 * A null settings argument falls back to a new AppSettings for the same activity; bundle is passed
 * on only to the "configuration" dialog action.
 */
class CampaignManager(val context: Activity, settings: AppSettings? = null, private val bundle: Bundle? = null) {

    companion object CampaignHelper {

        /**
         * Size codes that showBanner compares against; any value other than large or medium
         * selects the window layout.
         */
        private val SIZE_LARGE = 1
        private val SIZE_MEDIUM = 2
        private val SIZE_WINDOW = 3

        private fun logMessage(message: String) {
            Logger.d("CampaignHelper", message)
        }

        fun loadBanner(context: Context, url: String, imageView: ImageView) {
            if (url.startsWith("drawable://")) {
                var id: Int
                try {
                    id = url.replace("drawable://", "").toInt()
                } catch (ex: Exception) {
                    id = context.resources.getIdentifier(url.replace("drawable://", ""), "drawable", context.packageName)
                }

                imageView.setImageResource(id)
            } else {
                WrapImageLoader.getInstance().displayImage(url, imageView)
            }
        }

        fun getLargeSize(): Int {
            return SIZE_LARGE
        }

        fun getMediumSize(): Int {
            return SIZE_MEDIUM
        }

        fun getWindowSize(): Int {
            return SIZE_WINDOW
        }

        /**
         * The event label joins the source and the id, so from "home" with id "7" logs "home_7".
         */
        fun trackCampaignEvent(context: Context, id: String, from: String, msg: String) {
            Analytics.logEvent(context, "cp_f", "${from}_$id", msg)
            logMessage("from: $from, id: $id -> $msg")
        }

        /**
         * Reads type, title and content from the URL query; with no type, an alert is shown only
         * when both title and content are non-blank, and an unrecognised type does nothing.
         */
        fun handleCampaignAction(context: Activity, campaign: Campaign, bundle: Bundle? = null) {
            val url = campaign.url
            val uri = Uri.parse(url)
            val type = uri.getQueryParameter("type")
            val title = uri.getQueryParameter("title")
            val content = uri.getQueryParameter("content")
            Logger.d("Campaign", "dialog: $url, $type, $title, $content")

            if (type == null) {
                if (title != null && !title.isBlank() && content != null && !content.isBlank()) {
                    AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Dialog).setTitle(title).setMessage(content).setPositiveButton(R.string.ok) { _, _ -> }.show()
                }
            } else {
                when (type) {
                    "configuration" -> ConfigurationsFragment.openTerminal(context, bundle ?: Bundle())
                    "theme_store" -> ThemeStore.open(context, null)
                    "go_premium" -> PremiumActivity.start(context, "campaign")
                }
            }
        }
    }

    val configs = InternalConfigs(context)
    val settings: AppSettings = settings ?: AppSettings(context)
    val remoteConfigs = RemoteConfigs()

    /**
     * The lock icon is shown only when the user is not premium, remote config enables locks, and
     * the theme's product has not been purchased.
     */
    private class ThemeAdapter(private val isPremium: Boolean, private val showLocks: Boolean, layoutResId: Int, data: List<Theme2>) : BaseQuickAdapter<Theme2, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: Theme2) {
            helper.setVisible(R.id.icon_locked, !isPremium && showLocks && !PurchasedItems.isPurchased(item.getProductId()))

            WrapImageLoader.getInstance().displayImage(item.getThumbnail(), R.drawable.theme_placeholder, helper.getView<ImageView>(R.id.screenshot))
        }
    }

    private fun applyTheme(url: String) {
        try {
            val id = url.replace("apply://", "").toInt()
            Select().from(Theme2::class.java).where("sId = $id").executeSingle<Theme2>()?.let {
                EventBus.getDefault().post(ThemeEvent("apply", true, AdsManager.getSource()))
                ThemeApplier.applyTheme(context, it.getThemeData(), it.preview, id)
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * then runs after the banner is added to parent, failed runs when no campaign qualifies, and
     * onClicked runs on every CTA click before the URL is handled.
     */
    fun showBanner(context: Activity, remoteKey: String, parent: ViewGroup, size: Int, from: String, then: () -> Unit = {
    }, failed: () -> Unit = {
    }, onClicked: () -> Unit = {
    }) {
        loadCampaign(remoteKey, { campaign ->
            trackCampaignEvent(context, campaign.id, from, "show")
            // Stores the display time that loadCampaign later compares against the campaign's
            // interval.
            configs.updateCampaignLastDisplayTime(campaign.id)

            val resId = if (campaign.banner == "aris://themes") {
                R.layout.layout_campaign_banner_themes
            } else {
                when (size) {
                    getLargeSize() -> R.layout.layout_campaign_banner_large
                    getMediumSize() -> R.layout.layout_campaign_banner_medium
                    else -> R.layout.layout_campaign_banner_window
                }
            }
            val layout = LayoutInflater.from(context).inflate(resId, parent, false)
            // When the inflated layout has no banner image, as in the theme layout, its
            // RecyclerView is filled with themes, tracked under "cp" plus the campaign id.
            layout.findViewById<ImageView>(R.id.campaign_banner)?.apply {
                loadBanner(context, campaign.banner, this)
            } ?: run {
                showThemeList(layout.findViewById(R.id.campaign_recycler_view), "cp${campaign.id}", false) {
                }
            }
            // Title, content and CTA go through Html.fromHtml, so they may carry HTML markup.
            layout.findViewById<TextView>(R.id.campaign_title).text = Html.fromHtml(campaign.title)
            layout.findViewById<TextView>(R.id.campaign_content).text = Html.fromHtml(campaign.content)
            layout.findViewById<TextView>(R.id.campaign_cta).text = Html.fromHtml(campaign.cta)
            layout.findViewById<View>(R.id.button_cta).setOnClickListener {
                trackCampaignEvent(context, campaign.id, from, "click")
                onClicked()
                // A click hides a non-persistent campaign from then on, unless campaign test mode
                // is on.
                if (!campaign.persistent && !BuildFlags.isCampaignTestMode()) {
                    configs.doNotShowCampaign(campaign.id)
                }

                if (campaign.url.startsWith("dialog://")) {
                    //process dialog here
                    handleCampaignAction(context, campaign, bundle)
                } else if (campaign.url.startsWith("terminal://")) {
                    if (campaign.url.replace("terminal://", "") == "upload") {
                        context.startActivity(Intent(context, UploadThemeActivity::class.java))
                    }
                } else if (campaign.url.startsWith("apply://")) {
                    // Applies stay free while the "apply_in_campaign" count is below
                    // FREE_APPLY_TIMES; with a limit of 3, counts 0 to 2 apply directly and 3 or
                    // more go through the earn-point dialog.
                    if (configs.getCampaignDisplayTimes("apply_in_campaign") >= remoteConfigs.getInt(RemoteConfigs.FREE_APPLY_TIMES)) {
                        applyThemeAfterWatch(campaign.url)
                    } else {
                        applyTheme(campaign.url)
                    }

                    // Updates the "apply_in_campaign" key whose count the check above reads on the
                    // next click.
                    configs.updateCampaignLastDisplayTime("apply_in_campaign")
                } else {
                    UrlOpener.open(context, campaign.url)
                }
            }

            //add to parent now
            parent.addView(layout)
            then()
        }, failed)

    }

    /**
     * then doubles as the failure callback, so the caller continues when no campaign is selected;
     * the result is loadCampaign's.
     */
    fun showCampaign(remoteKey: String, from: String, then: () -> Unit = {}): Boolean = loadCampaign(remoteKey, { campaign ->
        displayCampaign(campaign, from, then)
    }, then)

    private fun displayCampaign(campaign: Campaign, from: String, then: () -> Unit) {
        logMessage("displayCampaign")
        trackCampaignEvent(context, campaign.id, from, "trigger")

        if (campaign.priority == Campaign.PRIORITY_TOP) {
            //always display
            logMessage("top priority")
            if (showInterstitial(campaign, from))
                return
            logMessage("campaign not displayed")
        } else if (campaign.priority == Campaign.PRIORITY_HIGH) {
            //display on every other trigger
            logMessage("high priority")
            // The value returned by the per-source counter sets the rhythm: odd values show the
            // campaign and even values skip it, so 1 and 3 show while 2 and 4 fall through to
            // then().
            if (settings.incrementCount(from) % 2 == 0) {
                logMessage("not to display campaign")
            } else {
                if (showInterstitial(campaign, from))
                    return
                logMessage("campaign not displayed")
            }
        } else {
            logMessage("no priority")
            if (showInterstitial(campaign, from))
                return
            logMessage("campaign not displayed")
        }

        // Reached only when the high-priority branch skips, because showInterstitial returns true
        // in every case.
        then()
    }

    /**
     * Starts InterstitialCampaignActivity for this campaign and reports it shown without checking
     * anything.
     */
    private fun showInterstitial(campaign: Campaign, from: String): Boolean {
        InterstitialCampaignActivity.start(context, from, campaign)
        return true
    }

    /**
     * Returns true after calling display with the chosen campaign, or false after calling failed
     * when none qualifies or the list is empty.
     */
    fun loadCampaign(remoteKey: String, display: (Campaign) -> Unit, failed: () -> Unit): Boolean {

        val campaigns: List<Campaign> = Campaign.getCampaigns(context, remoteKey)

        logMessage("$remoteKey -> size: ${campaigns.size}")

        val minInterval = 100
        // Starting at 100 means a campaign already shown 100 or more times is never selected,
        // whatever its maxTries.
        var fewestTimes = minInterval
        var selected: Campaign? = null
        for (campaign in campaigns) {

            val lastDisplay = configs.getCampaignLastDisplayTime(campaign.id)
            // Whole minutes since the last display, rounded down by integer division.
            val mins = (System.currentTimeMillis() - lastDisplay) / (1000 * 60)
            val times = configs.getCampaignDisplayTimes(campaign.id)

            logMessage("trigger: $mins, ${campaign.interval} -> $times, ${campaign.maxTries}")
            // A campaign is skipped while its interval has not passed or once its count exceeds
            // maxTries; a count equal to maxTries still qualifies.
            if (mins < campaign.interval || times > campaign.maxTries) {
                logMessage("not ready to display. try next")
                continue
            }

            // The strict comparison picks the least-shown campaign and keeps the earlier one on
            // ties; with counts A=2 and B=5, A wins.
            if (times < fewestTimes) {
                fewestTimes = times
                selected = campaign
            }
        }

        if (selected != null) {
            display(selected)
            return true
        }

        logMessage("no campaign")
        failed()
        return false
    }

    /**
     * Tracks a "show" event under from, lists every stored theme newest first, or shuffled if
     * asked, and hands clicks to ThemeSelector with then as its completion callback.
     */
    fun showThemeList(recyclerView: RecyclerView, from: String, shuffle: Boolean, then: () -> Unit) {
        if (BuildFlags.isDebugTracking()) {
            StoreTracker.logDebugEvent(context, from, "show")
        }
        StoreTracker.logEvent(context, from, "show")
        val showLocks = remoteConfigs.getBoolean(RemoteConfigs.SHOW_THEME_LOCKS)

        val isPremium = settings.isPremium()

        recyclerView.visibility = View.VISIBLE

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        val originalThemes = Select().from(Theme2::class.java).orderBy("lastUpdateTime DESC").execute<Theme2>()
        if (shuffle)
            originalThemes.shuffle()
        val adapter = ThemeAdapter(isPremium, showLocks, R.layout.item_theme_fixed_height, originalThemes)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // 4dp split into half on each side gives 2dp edges and 4dp gaps between neighbouring
            // items.
            private val space: Float = DisplayUtil.dip2px(context, 4f)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

                outRect.left = (space / 2).toInt()
                outRect.right = (space / 2).toInt()
            }
        })
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val theme = adapter.getItem(position) as Theme2
                // Premium state is read again at click time instead of reusing the value captured
                // for the adapter.
                ThemeSelector(context, settings.isPremium()).onThemeSelected(theme, from, false, then)
            }
        })

        Handler().postDelayed({
            // The value returned for "display_campaign_themes" minus one gives the start position
            // (times % 20) * 3; a returned 5 scrolls to item 12, so successive calls step through
            // positions 0 to 57 in threes.
            var times = configs.updateCampaignLastDisplayTime("display_campaign_themes") - 1
            layoutManager.scrollToPositionWithOffset(times % 20 * 3, 0)
        }, 350)
    }

    private fun applyThemeAfterWatch(url: String) {
        val previewImage = try {
            Select().from(Theme2::class.java).where("sId = ${url.replace("apply://", "").toInt()}").executeSingle<Theme2>()?.preview ?: ""
        } catch (ex: Exception) {
            ""
        }

        val dialog = EarnPointDialog(context, "campaign", previewImage)
        dialog.skipAdCheck()
        // The theme is applied only when the dialog reports APPLIED; any other status posts a
        // "noWatch" ThemeEvent instead.
        dialog.setOnStatusResult {
            if (it == IConfigBridge.Status.APPLIED) {
                applyTheme(url)
            } else {
                EventBus.getDefault().post(ThemeEvent("noWatch", true, AdsManager.getSource()))
            }
        }
    }


}
