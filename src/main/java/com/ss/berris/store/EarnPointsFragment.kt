/*
 * Runs a points-earning screen where the user completes ads to collect points and climbs a ladder
 * of privilege rows, each unlocked at a points threshold. The earn button, the explanation dialogs
 * and the lucky wheel all enter through onEarnClicked, which picks an interstitial or a rewarded
 * video; a finished ad reaches spinWheel, which either spins the wheel or grants a flat reward
 * through giveRewards. giveRewards animates the new total, then shows a level-unlock animation, a
 * premium dialog or an encouragement dialog. spinCount, rewardAfterVideo, luckyWheel and
 * unlockedLevels are shared across these steps, and points are pushed to the cloud when the view
 * is destroyed.
 */
package com.ss.berris.store

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import billing.Analytics
import billing.EarnPointActivity
import billing.EventTracker
import billing.PurchaseHelper

import com.bluehomestudio.luckywheel.LuckyWheel
import com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget
import com.bluehomestudio.luckywheel.WheelItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.DisplayUtil
import com.fx.lib.anim.view.effects.Rotate3dAnimation
import com.fx.lib.anim.view.effects.SimpleAnimatorListener
import com.ss.a2is.skull.pro.R
import com.ss.aris.KeyboardPreset
import com.ss.aris.ThemePreset
import com.ss.aris.open.console.functionality.ITextureAris
import com.ss.aris.open.console.text.TypingOption
import com.ss.arison.events.InputMethodEvent
import com.ss.arison.events.TextColorEvent
import com.ss.arison.events.WallpaperEvent
import com.ss.arison.views.AutoTypeTextView
import com.ss.berris.PromptEvent
import com.ss.berris.accounts.LoginActivity
import com.ss.berris.ads.AdConfig
import com.ss.berris.configs.ConfigAdapter
import com.ss.berris.configs.ConfigDialog
import com.ss.berris.configs.ConfigItem
import com.ss.berris.configs.InputDialog
import com.ss.berris.configs.events.DisplaySymbolsEvent
import com.ss.berris.configs.events.KeyboardButtonColorEvent
import com.ss.berris.configs.events.KeyboardStyleEvent
import com.ss.berris.configs.events.KeyboardTextColorEvent
import com.ss.berris.dialogs.MessageDialog
import com.ss.berris.impl.AdPolicy
import com.ss.berris.links.LinkOpener
import com.ss.berris.profile.BaseFragment
import com.ss.berris.points.events.PointsChangedEvent
import com.ss.berris.premium.PremiumEvent
import com.ss.berris.purchase.PurchaseStatus
import com.ss.berris.saas.LCObject
import com.ss.berris.stats.AdCounter
import com.ss.berris.stats.EventLogger
import com.ss.common.ads.AdFactory
import com.ss.common.ads.InterstitialAd
import com.ss.common.ads.RewardedVideoAd
import com.ss.common.ads.RewardedVideoListener
import com.ss.common.util.Randoms
import com.ss.views.NumberAnimTextView

import indi.shinado.piping.account.UserInfo
import indi.shinado.piping.config.InternalConfigs
import indi.shinado.piping.saas.ISucceedCallback

import kotlinx.android.synthetic.main.fragment_earn_points.*

import market.MarketLinks

import org.greenrobot.eventbus.EventBus

import remote.RemoteConfig

class EarnPointsFragment : BaseFragment() {

    /**
     * Created fresh on each interstitial load and destroyed in onDestroyView.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set when the user accepts the premium dialog and leaves for the store; onResume reads it to
     * show the ads-removed dialog once on return.
     */
    private var showAdsRemoved = false
    /**
     * Counts completed ads that reached spinWheel. It drives the purchase prompt in onEarnClicked,
     * the login prompt and the back-press wheel limit.
     */
    private var spinCount = 0
    /**
     * Total at which the user is treated as premium, checked after every reward; read from remote
     * config at construction but forced to 100 when the widget row is not listed.
     */
    var maxPoints = 0
        private set

    private var rewardedVideoAd: RewardedVideoAd? = null

    /**
     * Set true whenever a reward flow starts and false only on the ad-free path; while true, a
     * reward that does not raise the level shows no encouragement dialog.
     */
    private var rewardAfterVideo = false
    /**
     * Set when the user leaves for login from the login prompt, so the next loaded user info shows
     * a points-recorded dialog and closes the screen instead of refreshing the points.
     */
    private var pendingLoginReward = false

    companion object {

        /**
         * Opens the hosting activity with this fragment, passing the caller's tag under "from";
         * that tag prefixes every Analytics event this screen logs.
         */
        fun start(context: Context, from: String){
            val args = Bundle()
            args.putString("from", from)
            EarnPointActivity.start(context, EarnPointsFragment::class.java, args, 1048592)
        }

    }

    init {
        RemoteConfig().getInt(RemoteConfig.earnPointsInitKey())
        maxPoints = RemoteConfig().getInt(RemoteConfig.premiumPointsKey())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        from = arguments?.getString("from") ?: "null"

        Analytics.log(context, "f_${from}_show")
        showInitialDialogs()

        markLevelsUnlocked(levelForPoints(currentPoints()))

        val list = arrayListOf<PrivilegeItem>()
        list.add(
            PrivilegeItem(
                R.string.level_1, R.string.level_1_privilege_desc,
                R.string.title_config_choose_wallpaper,
                R.string.title_config_init_text,
                R.string.title_config_text_color,
                R.drawable.demo_config_level_1,
                R.string.apply
            )
        )
        list.add(
            PrivilegeItem(
                R.string.level_2, R.string.level_2_privilege_desc,
                R.string.title_config_keyboard_style,
                R.string.title_config_keyboard_background,
                R.string.title_config_keyboard_button_color,
                R.drawable.demo_config_level_2,
                R.string.apply
            )
        )
        list.add(
            PrivilegeItem(
                R.string.level_3, R.string.level_3_privilege_desc,
                R.string.title_config_user_pwd,
                R.string.title_config_user_auto_lock, 0,
                R.drawable.demo_config_level_3,
                R.string.apply
            )
        )
        if(resources.getBoolean(R.bool.isWidgetLocked)) {
            list.add(
                    PrivilegeItem(
                            R.string.level_4, R.string.level_4_privilege_desc,
                            0, 0, 0,
                            R.drawable.banner_unlock_widget,
                            R.string.go
                    )
            )
        }else{
            // Without the widget row there are three levels, so the premium threshold drops to the
            // level-3 range.
            maxPoints = 100
        }

        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        // Each row renders one PrivilegeItem; its locked or unlocked look comes from
        // unlockedLevels, keyed by adapter position, so the row order must match the level
        // numbers.
        recyclerView.adapter = object : BaseQuickAdapter<PrivilegeItem, BaseViewHolder>(R.layout.item_config_privilege, list) {
            override fun convert(holder: BaseViewHolder, item: PrivilegeItem) {
                holder.setText(R.id.config_privilege_level, item.levelRes)
                holder.setText(R.id.config_privilege_title, item.descRes)
                // A zero resource id means the row has no such line; the visibility calls at the
                // end of convert hide those lines every time, so a recycled view never shows a
                // stale line.
                if (item.line1Res != 0) {
                    holder.setText(R.id.config_privilege_list_1, item.line1Res)
                }
                if (item.line2Res != 0) {
                    holder.setText(R.id.config_privilege_list_2, item.line2Res)
                }
                if (item.line3Res != 0) {
                    holder.setText(R.id.config_privilege_list_3, item.line3Res)
                }

                holder.setImageResource(R.id.config_privilege_image, item.imageRes)

                val isUnlocked = unlockedLevels.contains(holder.adapterPosition)
                if (isUnlocked) {
                    holder.setTextColor(R.id.config_privilege_level, context.resources.getColor(R.color.blue))
                    holder.setVisible(R.id.config_privilege_layer, false)
                    holder.setVisible(R.id.btn_apply, true)
                } else {
                    holder.setTextColor(R.id.config_privilege_level, context.resources.getColor(R.color.white_trans))
                    holder.setVisible(R.id.config_privilege_layer, true)
                    holder.setVisible(R.id.btn_apply, false)
                }

                holder.setText(R.id.btn_apply, item.buttonRes)

                // The position is read when the click happens, not when the row was bound, so
                // onConfigAction gets the row's current index.
                holder.setOnClickListener(R.id.btn_apply) {_ ->
                    onConfigAction(holder.adapterPosition)
                }

                holder.setVisible(R.id.config_privilege_list_1, item.line1Res != 0)
                holder.setVisible(R.id.config_privilege_list_2, item.line2Res != 0)
                holder.setVisible(R.id.config_privilege_list_3, item.line3Res != 0)
            }
        }

        btn_earn_points.setOnClickListener {
            onEarnClicked()
        }
    }

    private fun showInitialDialogs() {
        // Baseline for savePointsToCloud, which only uploads if the total has moved since the
        // screen opened.
        lastPoints = currentPoints()

        impl().onEarnPointsOpened()

        // With the remote auto-earn flag on, the earn flow starts by itself after 200 ms;
        // otherwise the explanation dialog shows only on the first ever visit.
        if (RemoteConfig().getBoolean(RemoteConfig.autoEarnKey())) {
            Handler().postDelayed({
                onEarnClicked()
            }, 200)

        } else if (config().isFirstTimeUsing("display_earn_points_instructions")) {
            showEarnExplain()
        }
    }


    /**
     * Maps a row index to its action: base theme, keyboard picker, password settings, or closing
     * the screen for the widget row. That last index only exists when the widget row was added.
     */
    private fun onConfigAction(pos: Int) = when (pos) {
        0 -> applyBaseConfig()
        1 -> showKeyboardDialog()
        2 -> showPasswordConfig()
        3 -> activity?.finish()
        else -> {
        }
    }

    /**
     * Resource ids for one privilege row. Any of the three line ids may be 0 to leave that line
     * out, and imageRes and buttonRes are always set.
     */
    private inner class PrivilegeItem(val levelRes: Int, val descRes: Int, val line1Res: Int, val line2Res: Int, val line3Res: Int, val imageRes: Int, val buttonRes: Int)

    /**
     * Set in onViewCreated before any points display, because animatePointsChange and
     * animateLevelUnlock scroll with it.
     */
    lateinit var layoutManager: LinearLayoutManager

    private var lastPoints = 0
    /**
     * Adapter positions of unlocked rows. Entries are only ever added, so the set grows as points
     * rise and never relocks a row on screen.
     */
    val unlockedLevels = HashSet<Int>()

    /**
     * Adds positions 0 through level-1; for example, level 2 unlocks rows 0 and 1, and level 0
     * adds nothing.
     */
    private fun markLevelsUnlocked(level: Int) {
        for (i in 0 until level) {
            unlockedLevels.add(i)
        }
    }

    /**
     * A pending login reward wins over refreshing the displayed points, and dismissing its dialog
     * closes the screen.
     */
    override fun onUserInfoLoaded(user: UserInfo) {
        if (pendingLoginReward) {
            MessageDialog(context).apply {
                setIconRes(R.drawable.ic_done)
                setTitleRes(R.string.points_recorded)
                setContentRes(R.string.points_recorded_content)
                setPositiveButton(R.string.ok)
                setOnDismissListener {
                    activity?.finish()
                }
                show()
            }
        } else {
            showPoints(user.getPoints(context))
        }
    }

    override fun showPoints(points: Int) = animatePointsChange(points, false) {}

    /**
     * Without animation, the label, progress bar, unlocked rows and scroll position update at
     * once. With animation, a full-screen number counts up over a faded-in backdrop, then shrinks
     * onto the points label, and only then are the label, progress and unlocked rows updated and
     * callback run. The callback therefore fires after the whole sequence, not right away.
     */
    private fun animatePointsChange(points: Int, animate: Boolean, callback: () -> Unit) {
        if (!animate) {
            agent_points_tv.text = points.toString()
            // Progress is a percentage of 150 points; for example, 75 points gives 50 and 30
            // points gives 20.
            agent_points_progressView.updateProgress((points / 150f * 100).toInt())
            val level = levelForPoints(points)
            markLevelsUnlocked(level)
            // Scrolls to the highest unlocked row, which is position level-1.
            layoutManager.scrollToPositionWithOffset(level - 1, 0)
            return
        }
        number_animation_background.alpha = 0f
        number_hint_tv.text = ""
        number_hint_tv.clearAnimation()
        number_animation_tv.clearAnimation()
        number_animation_group.visibility = View.VISIBLE
        // Each stage starts from the end listener of the one before: backdrop fade-in, then hint
        // typing and number count, then fade-out and fly-to-label.
        number_animation_background.animate().alpha(1f).setDuration(300)
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        number_hint_tv.typeText(getString(R.string.your_current_points))
                        number_animation_tv.animateTo(points.toString(), object : NumberAnimTextView.OnEndListener {
                            override fun onAnimationEnd() {
                                number_animation_background.animate().setDuration(600).setListener(null).alpha(0f).start()

                                val fadeOut = AlphaAnimation(1f, 0f)
                                fadeOut.duration = 500
                                fadeOut.fillAfter = true
                                number_hint_tv.startAnimation(fadeOut)

                                // Screen coordinates of both views give the distance to travel;
                                // for example, a start at (100, 800) and a target at (40, 200)
                                // give a translation of (-60, -600).
                                val start = IntArray(2)
                                number_animation_tv.getLocationOnScreen(start)
                                val target = IntArray(2)
                                agent_points_tv.getLocationOnScreen(target)

                                // shrink the big number and move it onto the points label
                                val set = AnimationSet(true)
                                set.interpolator = DecelerateInterpolator()
                                set.duration = 800
                                // With the default pivot at the top-left corner, scaling to a
                                // quarter keeps that corner on the translation path, so it lands
                                // on the label's top-left corner.
                                val scale = ScaleAnimation(1f, 0.25f, 1f, 0.25f)
                                scale.fillAfter = true
                                set.addAnimation(scale)
                                val alpha = AlphaAnimation(0f, 1f)
                                alpha.fillAfter = true
                                set.addAnimation(alpha)
                                val translate = TranslateAnimation(0f, (target[0] - start[0]).toFloat(), 0f, (target[1] - start[1]).toFloat())
                                translate.fillAfter = true
                                set.addAnimation(translate)
                                set.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationEnd(animation: Animation?) {
                                        // Hiding the group here and updating the real label only
                                        // now keeps the label from changing before the number
                                        // lands on it.
                                        number_animation_group.visibility = View.GONE
                                        agent_points_tv.text = points.toString()
                                        agent_points_progressView.updateProgress((points / 150f * 100).toInt())
                                        markLevelsUnlocked(levelForPoints(points))
                                        callback()
                                    }

                                    override fun onAnimationRepeat(animation: Animation?) {}

                                    override fun onAnimationStart(animation: Animation?) {}
                                })
                                number_animation_tv.startAnimation(set)
                            }
                        })
                    }
                }).start()
    }

    /**
     * The old level is taken before the points are added, so the callback can tell whether this
     * reward crossed a threshold. impl().addPoints returns the new total, which is also posted on
     * the event bus and, when a user is logged in, written to the user record.
     */
    private fun giveRewards(points: Int) {
        val oldLevel = levelForPoints(currentPoints())

        Analytics.log(context, "f_${from}_getRewards")

        showPoints(impl().addPoints(points))
        EventBus.getDefault().post(PointsChangedEvent(currentPoints()))

        if (userInfo() != null) {
            userManager().updatePoints(userInfo()!!.putPoints(context, currentPoints()))
        }
        logMessage("on rewarded")
        // Every follow-up dialog waits for the animation to end, so it appears only after the new
        // total is on screen.
        animatePointsChange(currentPoints(), true) {
            // The premium check runs on every reward once the total reaches maxPoints, not only on
            // the reward that crosses it.
            if (currentPoints() >= maxPoints) {
                EventBus.getDefault().post(PremiumEvent(true))
                showPremiumDialog()
            }
            val newLevel = levelForPoints(currentPoints())

            if (newLevel > oldLevel) {
                //level up
                animateLevelUnlock(newLevel)
            } else if (!rewardAfterVideo) {
                // Example: at 35 points, maxPointsForLevel gives 50, so 15 more are needed, and
                // the dialog shows level 1.
                val pointsRemainingForEarn = maxPointsForLevel() - currentPoints()
                val nextLevel = levelForPoints(currentPoints())
                showEncouragingDialog(nextLevel, false, pointsRemainingForEarn)
            }
        }
    }

    /**
     * Returns the next threshold above the current total among 20, 50, 100 and 150, capped at 150;
     * for example, 20 points gives 50 and 120 gives 150.
     */
    private fun maxPointsForLevel(): Int {
        return when {
            currentPoints() < 20 -> 20
            currentPoints() < 50 -> 50
            currentPoints() < 100 -> 100
            else -> 150
        }
    }

    /**
     * Applies the preset theme's wallpaper, start text and five text colors, each saved and
     * announced on the event bus. The keyboard preset is applied as well only at 50 points or
     * more.
     */
    private fun applyBaseConfig() {
        val config = InternalConfigs(context, context.packageName)
        val configData = ThemePreset()

        if (configData.wallpaper != null) {
            val packageName = context.packageName
            impl().setWallpaper(packageName, configData.wallpaper)
            EventBus.getDefault().post(WallpaperEvent(configData.wallpaper))
        }

        if (configData.initText != null) {
            config.setInitText(configData.initText)
        }

        setThemeColor(config, ITextureAris.ColorType.BASE, configData.baseColor)
        setThemeColor(config, ITextureAris.ColorType.THEME, configData.themeColor)
        setThemeColor(config, ITextureAris.ColorType.PIPE, configData.pipeColor)
        setThemeColor(config, ITextureAris.ColorType.APP, configData.appColor)
        setThemeColor(config, ITextureAris.ColorType.CONTACT, configData.contactColor)

        if (currentPoints() >= 50) {
            val keyboard = KeyboardPreset()

            //50 points for this one
            config().setKeyboardButtonColor(keyboard.buttonColor)
            config().setKeyboardBackground(keyboard.background)
            config().setKeyboardTextColor(keyboard.textColor)

            config().inputMethod = keyboard.inputMethod

            config().setKeyboardStyle(keyboard.style)

            config().setDisplaySymbols(keyboard.displaySymbols)
            EventBus.getDefault().post(InputMethodEvent(keyboard.inputMethod))
        }

        // Example: 120 points gives 3, so the encouragement dialog shows; 150 points gives 4,
        // which the dialog rejects, so the theme-applied dialog shows instead.
        val newlevel = (currentPoints()) / 50 + 1
        if (!showEncouragingDialog(newlevel)) {
            showThemeAppliedDialog()
        }
    }

    /**
     * Saves one text color and posts it, so listeners on the event bus can update without
     * re-reading the config.
     */
    private fun setThemeColor(config: InternalConfigs, type: ITextureAris.ColorType, color: Int) {
        config.setTextColor(type, color)
        EventBus.getDefault().post(TextColorEvent(type, color))
    }

    /**
     * Below 20 points the level is 0; from there it is points/50 + 1. For example, 35 gives 1, 60
     * gives 2, 100 gives 3 and 150 gives 4.
     */
    private fun levelForPoints(points: Int): Int {
        return when {
            points < 20 -> 0
            else -> points / 50 + 1
        }
    }

    /**
     * Returns false without showing anything at level 4 or above, because the image and text
     * arrays only cover levels 0 to 3. When showEncouraging is true, the text comes from the
     * per-level praise strings, whose entries start at level 1. Otherwise it is the one-step-to-go
     * string for that level, formatted with moreNeeded. Optional content goes on its own HTML line
     * above the text, and the go button restarts the earn flow.
     */
    private fun showEncouragingDialog(level: Int, showEncouraging: Boolean = true, moreNeeded: Int = 0, content: String? = null): Boolean {
        if (level >= 4) {
            return false
        }
        // The event prefix separates the praise variant from the one-step variant in the display
        // and click analytics.
        val eventPrefix = if (showEncouraging) "EC_Next" else "EC"
        Analytics.log(context, "${eventPrefix}_${level}_display")
        val dialog = Dialog(context, R.style.MGDialog)
        dialog.setContentView(R.layout.dialog_earn_points_encouraging)
        dialog.show()
        val images = arrayOf<Int>(R.drawable.demo_config_level_1, R.drawable.demo_config_level_2, R.drawable.demo_config_level_3, R.drawable.banner_unlock_widget);
        val result: String
        if (showEncouraging) {
            val encouragingsTitle = intArrayOf(R.string.well_done)

            dialog.findViewById<TextView>(R.id.encouraging_title).setText(encouragingsTitle[0])
            val encouragingsText = intArrayOf(0,
                    R.string.encouraging_level_1,
                    R.string.encouraging_level_2,
                    R.string.encouraging_level_3
            )
            result = getString(encouragingsText[level])
        } else {
            dialog.findViewById<TextView>(R.id.encouraging_title).setText(R.string.one_step_to_go)
            val encouragingsText = intArrayOf(R.string.one_step_to_go_level_0,
                    R.string.one_step_to_go_level_1,
                    R.string.one_step_to_go_level_2,
                    R.string.one_step_to_go_level_3
            )
            result = getString(encouragingsText[level], moreNeeded)

        }
        dialog.findViewById<ImageView>(R.id.encouraging_image).setImageResource(images[level])
        (dialog.findViewById<View>(R.id.encouraging_content) as TextView).text = Html.fromHtml((content?.let { "$it<br>" } ?: "") + result)
        dialog.findViewById<View>(R.id.btn_go).setOnClickListener {
            Analytics.log(context, "${eventPrefix}_${level}_click")
            onEarnClicked()
            dialog.dismiss()

        }

        return true
    }

    private fun onEarnClicked() {
        val videosPerPrompt = RemoteConfig().getInt(RemoteConfig.videosPerPromptKey())
        // With the remote flag on, a purchase offer comes before the ad whenever spinCount is a
        // multiple of videosPerPrompt. That includes the first click, where spinCount is 0.
        if (RemoteConfig().getBoolean(RemoteConfig.tooManyVideosKey()) && spinCount % videosPerPrompt == 0) {
            PurchaseHelper.show(activity!!, "tooManyVideos") {
                // The ad flow continues for every status except the two purchase results.
                if (it != PurchaseStatus.PURCHASED_SINGLE && it != PurchaseStatus.PURCHASED_VIP)
                    startRewardFlow()
            }
        } else {
            startRewardFlow()
        }
    }

    /**
     * An interstitial is used when its rate is nonzero and the remote config does not prefer
     * video; otherwise a rewarded video is used.
     */
    private fun startRewardFlow() {
        rewardAfterVideo = true
        val rate = impl().getInterstitialRate()
        if (rate != 0 && !RemoteConfig().getBoolean(RemoteConfig.preferVideoKey()))
            loadInterstitialAd()
        else
            loadRewardedVideo()
    }

    /**
     * Shows the wheel dialog. Cancelling it logs the cancel, may post an exit prompt event, and
     * closes the screen. The go button disables itself and starts an ad; once the ad finishes,
     * spinWheel finds luckyWheel set and spins to a reward.
     */
    private fun showLuckyWheelDialog() {
        logLuckyDraw("show")
        val d10 = BitmapFactory.decodeResource(context.resources, R.drawable.coin_10)
        val d15 = BitmapFactory.decodeResource(context.resources, R.drawable.coin_15)
        val d25 = BitmapFactory.decodeResource(context.resources, R.drawable.coin_25)
        val d50 = BitmapFactory.decodeResource(context.resources, R.drawable.coin_50)

        // The eight slot images in wheel order; setupLuckyWheel's points array must keep this same
        // order so a slot's reward matches its coin.
        val shapes = listOf(
                WheelItem(Color.parseColor("#ffdc99"), d10),
                WheelItem(Color.parseColor("#ffcd6e"), d15),
                WheelItem(Color.parseColor("#ffdc99"), d10),
                WheelItem(Color.parseColor("#ffcd6e"), d15),
                WheelItem(Color.parseColor("#ffdc99"), d10),
                WheelItem(Color.parseColor("#ffbc3d"), d25),
                WheelItem(Color.parseColor("#ffdc99"), d10),
                WheelItem(Color.parseColor("#ffab0d"), d50)
        )
        wheelDialog = Dialog(context, R.style.MGDialog)
        wheelDialog!!.setOnCancelListener {
            logLuckyDraw("cancel")

            if (RemoteConfig().getBoolean(RemoteConfig.exitEventKey())) {
                EventTracker.track(context, "EPEvent", "send")
                EventBus.getDefault().post(PromptEvent("lkc"))
            }
            activity?.finish()
        }
        wheelDialog!!.setContentView(R.layout.dialog_earn_points_wheel)
        wheelDialog!!.show()

        luckyWheel = wheelDialog!!.findViewById(R.id.luckyWheel)
        luckyWheel!!.addWheelItems(shapes)

        val goButton = wheelDialog!!.findViewById<View>(R.id.btn_go)
        goButton.setOnClickListener {
            logLuckyDraw("go")
            goButton.isEnabled = false
            wheelDialog!!.findViewById<View>(R.id.progress_earn_point).visibility = View.VISIBLE
            onEarnClicked()
        }

    }

    /**
     * Set once a wheel reward is paid; onBackPressed stops offering the wheel after that.
     */
    private var wheelUsed = false
    /**
     * Non-null while the wheel dialog is open; the reward callback clears it.
     */
    private var wheelDialog: Dialog? = null
    /**
     * Non-null while the wheel dialog is open; spinWheel uses this to choose between a wheel spin
     * and a flat 10-point reward.
     */
    private var luckyWheel: LuckyWheel? = null
    lateinit var from: String

    private fun logLuckyDraw(s: String) {
        EventLogger.log(context, "LuckyDraw", s)
    }

    /**
     * Picks the slot before spinning and pays that slot's points when the wheel reaches it. It
     * then dismisses the dialog and clears both wheel references, so later ads give the flat
     * reward.
     */
    private fun setupLuckyWheel() {
        wheelDialog?.findViewById<View>(R.id.btn_go)?.isEnabled = false

        // wheel slots, weighted so that the 50 points slot comes up least often
        val keys = arrayOf(0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7)
        // Slots 0 through 6 each appear twice in keys and slot 7 once, so the picked index is
        // mapped to a slot through this table.
        val r = keys[Randoms.between(15, 0)]

        // Points for each wheel slot, in the same order as the images; for example, slot 5 pays 25
        // and slot 7 pays 50.
        val points = intArrayOf(10, 15, 10, 15, 10, 25, 10, 50)
        val point = points[r]

        luckyWheel!!.rotateWheelTo(r)
        luckyWheel!!.setLuckyWheelReachTheTarget(object : OnLuckyWheelReachTheTarget {
            override fun onReachTarget() {
                logLuckyDraw("rewarded")

                giveRewards(point)
                wheelUsed = true
                wheelDialog?.dismiss()
                wheelDialog = null
                luckyWheel = null
            }
        })
    }

    /**
     * The earn button is disabled and the spinner shown until onAdFinished. A load is counted in
     * AdCounter as soon as it is requested, and closing the ad counts as watched while a failure
     * pays nothing. If the factory returns no ad, the button stays disabled.
     */
    private fun loadInterstitialAd() {
        Analytics.log(context, "f_${from}_loadInterstitial")
        btn_earn_points.isEnabled = false
        progress_earn_point.visibility = View.VISIBLE

        val adType = AdConfig.interstitialAdType()
        val adCounter = AdCounter(context)

        val adId = AdConfig.getAdId(context, adType)
        interstitialAd = AdFactory.createInterstitial()

        if (interstitialAd != null) {
            interstitialAd!!.load(activity!!, adId)
            adCounter.record(adType)
            logMessage("loading ad....")
            interstitialAd!!.setListener(object : InterstitialAd.Listener() {
                override fun onClosed() = onAdFinished(true)

                override fun onFailed() = onAdFinished(false)
            })
        }
    }

    /** Gives the earn button back once the ad is over; only a watched ad goes on to the reward. */
    private fun onAdFinished(rewarded: Boolean) {
        btn_earn_points.isEnabled = true
        progress_earn_point.visibility = View.GONE
        if (rewarded) spinWheel()
    }


    /**
     * Counts every completed ad, whether or not the wheel is open.
     */
    private fun spinWheel() {
        spinCount++

        if (luckyWheel != null) {
            setupLuckyWheel()
        } else {
            giveRewards(10)
        }
    }

    /**
     * Ad-free users skip the ad and are rewarded at once; rewardAfterVideo is cleared so the
     * reward can also show the encouragement dialog.
     */
    private fun loadRewardedVideo() {
        if (isViewDestroyed()) return

        if (AdPolicy.isAdFree()) {
            rewardAfterVideo = false
            spinWheel()
            return
        }

        Analytics.log(context, "f_${from}_loadVideo")

        btn_earn_points.isEnabled = false
        progress_earn_point.visibility = View.VISIBLE

        rewardedVideoAd = AdFactory.createRewardedVideo()

        val id = AdConfig.getAdId(context, AdConfig.videoAdType())

        // Only onRewarded leads to points; a failure just restores the earn button.
        rewardedVideoAd?.load(context, id, object : RewardedVideoListener() {
            override fun onRewarded() = onAdFinished(true)

            override fun onFailed() = onAdFinished(false)
        })

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_earn_points, container, false)
    }

    /**
     * Logs how many ads were completed on this visit, uploads changed points, and releases both ad
     * objects.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Analytics.log(context, "f_${from}_${spinCount}")
        savePointsToCloud()
        interstitialAd?.destroy()
        interstitialAd = null
        rewardedVideoAd?.release(activity!!)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the dialog is shown, so returning again does not show it
        // twice.
        if (showAdsRemoved) {
            showAdsRemoved = false
            val dialog = Dialog(context, R.style.MGDialog)
            dialog.setContentView(R.layout.dialog_ads_removed)
            dialog.show()
            dialog.findViewById<View>(R.id.btn_ok).setOnClickListener { dialog.dismiss() }
        }
    }

    /**
     * Uploads only for a logged-in user with a non-empty id whose total differs from the value
     * captured when the screen opened. It writes the total to the "points" field of that user's
     * "Users" object, and the result is only logged.
     */
    private fun savePointsToCloud() {
        val info = userInfo()
        if (info != null) {
            val id: CharSequence? = info.id
            if (id != null && id.length > 0 && lastPoints != currentPoints()) {
                val points = userInfo()!!.putPoints(context, currentPoints())
                logMessage("updating points: $points")
                val user = LCObject()
                user.setName("Users")
                user.setObjectId(userInfo()!!.id)
                user.put("points", points)
                user.save(object : ISucceedCallback {
                    override fun onFail(s: String?) {
                        logMessage("failed: $s")
                    }

                    override fun onSucceed(s: String?) {
                        logMessage("points updated")
                    }
                })
            }
        }
    }

    /**
     * Level n maps to row n-1. The row view is looked up before scrolling, so a row not yet laid
     * out only gets scrolled to, with no animation.
     */
    private fun animateLevelUnlock(level: Int) {
        logMessage("level up -> $level")
        val position = level - 1
        val row = layoutManager.findViewByPosition(position)
        layoutManager.scrollToPositionWithOffset(position, 0)
        if (row == null) return

        val privilegeLayer = row.findViewById<View>(R.id.config_privilege_layer)
        val lockChain = privilegeLayer.findViewById<View>(R.id.lock_chain)

        lockChain.translationY = DisplayUtil.dip2px(context, -3f).toFloat()
        val pivotX = lockChain.width / 1.6f
        val pivotY = lockChain.height / 2f
        // Flips the lock chain 180 degrees about a point left of its center; it starts 200 ms in
        // and runs 700 ms.
        val r = Rotate3dAnimation(context, 0.0f, 180.0f, pivotX, pivotY, 1F, true)
        r.fillAfter = true
        r.startOffset = 200
        r.duration = 700

        // Types the unlocked message after 500 ms, while the chain is still turning.
        Handler().postDelayed({
            val autoTypeTextView = privilegeLayer.findViewById<AutoTypeTextView>(R.id.lock_message_tv)
            autoTypeTextView.startTyping(context.getString(R.string.level_x_unlocked, level), null, TypingOption(25), null)
        }, 500)

        lockChain.startAnimation(r)



        // The overlay fades out only after 1200 ms, once the flip and the message have played.
        privilegeLayer.animate()
                .alpha(0f)
                .setDuration(300)
                .setStartDelay(1200)
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        // The animation can end after the view is gone, so the row is not touched
                        // in that case.
                        if (isViewDestroyed()) return

                        privilegeLayer.visibility = View.GONE

                        val levelTextView = row.findViewById<TextView>(R.id.config_privilege_level)
                        // Animates the level label from white to the unlocked blue that convert
                        // uses, then pops the apply button in with an overshoot.
                        val valueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), Color.WHITE, context.resources.getColor(R.color.blue))
                        valueAnimator.duration = 300
                        valueAnimator.addUpdateListener { animation -> levelTextView.setTextColor(animation.animatedValue as Int) }
                        valueAnimator.start()

                        val applyButton = row.findViewById<View>(R.id.btn_apply)
                        applyButton.alpha = 0f
                        applyButton.scaleX = 0f
                        applyButton.scaleY = 0f
                        applyButton.visibility = View.VISIBLE

                        applyButton.animate()
                                .alpha(1f)
                                .scaleX(1f)
                                .scaleY(1f)
                                .setInterpolator(OvershootInterpolator())
                                .setDuration(350)
                                .start()
                    }
                })
                .start()
    }

    private fun showEarnExplain() {
        val dialog = Dialog(context, R.style.MGDialog)
        dialog.setContentView(R.layout.dialog_earn_points_explain)
        dialog.show()
        dialog.findViewById<View>(R.id.btn_go).setOnClickListener {
            onEarnClicked()
            dialog.dismiss()
        }
    }

    private fun showPasswordConfig() {
        val config = ConfigDialog(context, R.string.title_config_user_pwd)
        config.setItems(buildPasswordItems(config.adapter))
    }

    /**
     * Returns a switch that shows whether a password is set. The two settings items follow it when
     * a password exists. Turning the switch on inserts those items after it and asks for a
     * password; turning it off clears the password and removes the two items after the switch.
     */
    private fun buildPasswordItems(adapter: ConfigAdapter): List<ConfigItem> {
        val pwd = config().pwd
        val enabled = pwd.isNotEmpty()
        val items = arrayListOf(ConfigItem(
                    ConfigItem.TYPE_SWITCH,
                    R.string.title_config_pwd_enabled, R.string.desc_config_pwd_enabled,
                    enabled.toString(),
                    { pos, s ->
                        val value = s.toBoolean()
                        if (value) {
                            insertConfigItems(adapter, R.string.title_config_pwd_enabled, buildSettingsItems())
                            InputDialog(context).prompt("", R.string.title_config_user_pwd, arrayOf(R.string.desc_config_user_pwd), InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, { config().pwd = it })
                        } else {
                            config().pwd = ""
                            removeConfigItems(adapter, R.string.title_config_pwd_enabled, 2)
                        }
                    }))
        if (pwd.isNotEmpty()) {
            items.addAll(buildSettingsItems())
        }
        return items
    }

    /**
     * Returns two items: the password field, shown masked once set, and the auto-lock choice,
     * whose chosen entry is stored as an integer.
     */
    private fun buildSettingsItems(): List<ConfigItem> {

        val pwd = config().pwd

        return listOf(
                ConfigItem(ConfigItem.TYPE_INPUT,
                        R.string.title_config_user_pwd, R.string.desc_config_user_pwd,
                        if (pwd.isEmpty()) "" else "***", { pos, s ->
                    val dialog = InputDialog(context)
                    dialog.prompt("", R.string.title_config_user_pwd, arrayOf(R.string.desc_config_user_pwd), InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, { config().pwd = it })
                }),
                ConfigItem(R.string.title_config_user_auto_lock,
                        R.string.desc_config_user_auto_lock, config().lockWhenOff.toString(),
                        context.resources.getStringArray(R.array.auto_lock),
                        { pos, s ->
                            config().setLockWhenOff(s.toInt())
                        }))
    }

    /**
     * Offers four fixed keyboard presets; each applies its style and colors, then closes the
     * picker.
     */
    private fun showKeyboardDialog() {
        val keyboard = Dialog(context, R.style.MGDialog)
        keyboard.setContentView(R.layout.dialog_config_keyboards)
        keyboard.show()
        keyboard.findViewById<View>(R.id.keyboard_blue).setOnClickListener {
            applyKeyboardTheme(true, 5, -870558209, -3881788)
            keyboard.dismiss()
        }
        keyboard.findViewById<View>(R.id.keyboard_green).setOnClickListener {
            applyKeyboardTheme(true, 2, -195903211, -11287530)
            keyboard.dismiss()
        }
        keyboard.findViewById<View>(R.id.keyboard_red).setOnClickListener {
            applyKeyboardTheme(true, 0, -188678144, -9737365)
            keyboard.dismiss()
        }
        keyboard.findViewById<View>(R.id.keyboard_yellow).setOnClickListener {
            applyKeyboardTheme(true, 3, -188632533, -883862500)
            keyboard.dismiss()
        }

        keyboard.findViewById<View>(R.id.config_btn_done).setOnClickListener { keyboard.dismiss() }
    }

    /**
     * Saves and posts each keyboard setting in turn, then shows the one-step dialog with a
     * keyboard-applied line above it.
     */
    private fun applyKeyboardTheme(displaySymbols: Boolean, style: Int, textColor: Int, backgroundColor: Int) {
        config().setDisplaySymbols(displaySymbols)
        EventBus.getDefault().post(DisplaySymbolsEvent(displaySymbols))
        config().setKeyboardStyle(style)
        EventBus.getDefault().post(KeyboardStyleEvent(style))
        config().setKeyboardTextColor(textColor)
        EventBus.getDefault().post(KeyboardTextColorEvent(textColor))
        config().setKeyboardButtonColor(backgroundColor)
        EventBus.getDefault().post(KeyboardButtonColorEvent(backgroundColor))

        val pointsRemainingForEarn = maxPointsForLevel() - currentPoints()
        val nextLevel = levelForPoints(currentPoints())

        val keyboardApplied = context.getString(R.string.keyboard_theme_applied)
        showEncouragingDialog(nextLevel, false, pointsRemainingForEarn, keyboardApplied)
    }

    private fun showThemeAppliedDialog() {
        val dialog = Dialog(context, R.style.MGDialog)
        dialog.setContentView(R.layout.dialog_earn_points_encouraging)
        dialog.show()
        dialog.findViewById<ImageView>(R.id.encouraging_image).setImageResource(R.drawable.demo_config_level_1)
        dialog.findViewById<TextView>(R.id.encouraging_content).setText(R.string.theme_applied)
        dialog.findViewById<View>(R.id.btn_go).setOnClickListener {
            dialog.dismiss()
            activity?.finish()
        }
    }

    /**
     * Accepting opens this app's store page, marks it rated, and sets showAdsRemoved for the
     * dialog in onResume.
     */
    private fun showPremiumDialog() {
        Analytics.log(context, "f_${from}_premium")
        val dialog = Dialog(context, R.style.MGDialog)
        dialog.setContentView(R.layout.dialog_become_premium2)
        dialog.show()
        dialog.findViewById<View>(R.id.btn_ok).setOnClickListener {
            Analytics.log(context, "f_${from}_rateUs")

            LinkOpener.open(context, MarketLinks.getStoreUrl(context, context.packageName))
            showAdsRemoved = true
            impl().setRated(true)
            dialog.dismiss()
        }

        dialog.findViewById<View>(R.id.btn_dismiss).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Offered only after at least two completed ads when nobody is logged in. Cancelling it closes
     * the screen. Logging in sets pendingLoginReward for onUserInfoLoaded. Returns whether the
     * dialog was shown.
     */
    private fun showLoginPrompt(): Boolean {
        var showLoginPrompt = spinCount >= 2 && userInfo() == null
        if (showLoginPrompt) {
            val dialog = Dialog(context, R.style.MGDialog)
            dialog.setContentView(R.layout.dialog_login_to_collect_points)

            dialog.setOnCancelListener {
                activity?.finish()
            }

            dialog.show()
            dialog.findViewById<View>(R.id.btn_login).setOnClickListener {
                pendingLoginReward = true
                LoginActivity.starter.start(context, true, 0, 0)
                dialog.dismiss()
            }
        }
        return showLoginPrompt
    }

    /**
     * i is incremented before the title check, so it ends up as the index after the matching item;
     * a match at index 0 inserts at 1. Nothing is inserted if no title matches.
     */
    private fun insertConfigItems(config: ConfigAdapter, title: Int, items: List<ConfigItem>) {
        var i = 0
        for (item in config.data) {
            val itemTitle = item.title
            i++
            if (itemTitle == title) {
                config.addData(i, items)
                break
            }
        }
    }

    /**
     * Removes the count items right after the matching title by removing the same position
     * repeatedly; with a match at index 0 and count 2, position 1 is removed twice.
     */
    private fun removeConfigItems(config: ConfigAdapter, title: Int, count: Int) {
        var index = 0
        for (item in config.data) {
            if (item.title == title) {
                val position = index + 1
                for (i in position..count + index) {
                    config.remove(position)
                }
                return
            }
            index++
        }
    }

    /**
     * The login prompt is tried first. Next comes the wheel offer, while points are under 150, the
     * wheel is unused and spinCount is at most the remote limit. Only these two paths return true;
     * every other path returns false after posting any exit prompt event allowed by the remote
     * flags.
     */
    override fun onBackPressed(): Boolean {

        if (!showLoginPrompt()) {

            val maxSpins = RemoteConfig().getInt(RemoteConfig.maxWheelSpinsKey())
            if (currentPoints() < 150 && !wheelUsed && spinCount <= maxSpins) {
                showLuckyWheelDialog()
                return true
            }
            // A user who completed no ads gets the first exit event; a user who completed some
            // gets the repeat exit event, each behind its own remote flag.
            if (spinCount == 0) {
                if(RemoteConfig().getBoolean(RemoteConfig.exitEventKey())) {
                    EventTracker.track(context, "EPEvent", "send")
                    EventBus.getDefault().post(PromptEvent("ep0"))
                } else {
                    return false
                }
            } else if (RemoteConfig().getBoolean(RemoteConfig.repeatExitEventKey())) {
                EventTracker.track(context, "EPEvent", "send2")
                EventBus.getDefault().post(PromptEvent("eptrue"))
            } else {
                return false
            }
            return false
        }
        return true
    }

}
