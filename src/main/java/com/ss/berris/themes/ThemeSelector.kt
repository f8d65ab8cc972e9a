/*
 * Carries out a theme tap. onThemeSelected() records the source for ads and works out whether the
 * theme is locked. It then either applies the theme at once or waits on EarnPointDialog. apply()
 * posts a ThemeEvent and hands the theme data to ThemeApplier, and the then callback runs after
 * either path.
 */
package com.ss.berris.themes

import android.app.Activity
import com.ss.berris.ThemeEvent
import com.ss.berris.ads.AdsManager
import com.ss.berris.configs.ThemeApplier
import com.ss.berris.store.EarnPointDialog
import indi.shinado.piping.bridge.IConfigBridge
import org.greenrobot.eventbus.EventBus
import purchase.items.PurchasedItems
import remote.RemoteConfigs

/** What a tap on a theme does: a free (or owned) theme is applied; a locked one goes through the earn-point dialog. */
class ThemeSelector(private val activity: Activity, private val isPremium: Boolean) {

    fun onThemeSelected(theme: Theme2, from: String, justApply: Boolean, then: () -> Unit) {
        AdsManager.setSource(from)
        // Locked only when the user is not premium, the remote lock flag is on and the product is
        // not purchased; if any of these fails, the theme is applied free.
        val locked = !isPremium && RemoteConfigs().getBoolean(RemoteConfigs.SHOW_THEME_LOCKS)
                && !PurchasedItems.isPurchased(theme.productId)
        if (!locked) {
            apply(theme)
            then()
            return
        }
        EarnPointDialog(activity, from, theme.preview, justApply).setOnStatusResult {
            if (it == IConfigBridge.Status.PURCHASED) PurchasedItems.add(theme.productId)
            if (it == IConfigBridge.Status.APPLIED || it == IConfigBridge.Status.PURCHASED) apply(theme)
            then()
        }
    }

    private fun apply(theme: Theme2) {
        EventBus.getDefault().post(ThemeEvent("apply", false, AdsManager.getSource()))
        ThemeApplier.applyTheme(activity, theme.themeData, theme.preview, theme.getSId())
    }
}
