package com.ss.berris.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log

/** Opens a campaign link in whatever app views it; a link nothing can open is logged. */
object UrlOpener {
    fun open(activity: Activity, url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: ActivityNotFoundException) {
            Log.w("UrlOpener", "nothing opens $url")
        }
    }
}
