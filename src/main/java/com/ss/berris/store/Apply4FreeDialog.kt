/*
 * Shows the offer to apply an item free this once. show() inflates the layout, loads the preview
 * picture, wires both buttons, logs the show event under the caller's source and opens the dialog.
 */
package com.ss.berris.store

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import billing.Analytics
import com.ss.a2is.skull.pro.R
import com.ss.common.WrapImageLoader
import indi.shinado.piping.bridge.IConfigBridge

/** Offers to apply the item for free this time: reports APPLIED when the user takes it, else NONE. */
class Apply4FreeDialog(private val activity: Activity, private val from: String, private val previewUrl: String?) :
    Dialog(activity, R.style.MGDialog) {

    fun show(cancellable: Boolean, onResult: (IConfigBridge.Status) -> Unit) {
        var status = IConfigBridge.Status.NONE
        setContentView(R.layout.dialog_apply_4_free)
        setCancelable(cancellable)
        WrapImageLoader.getInstance().displayImage(previewUrl, findViewById<ImageView>(R.id.theme_screenshot))
        requireViewById<View>(R.id.btn_apply).setOnClickListener {
            // The flag is set before dismiss() so that the dismiss listener, which reads it,
            // reports APPLIED.
            status = IConfigBridge.Status.APPLIED
            dismiss()
        }
        requireViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        // Cancel, back press and apply all end in a dismissal, so onResult gets NONE unless apply
        // was tapped.
        setOnDismissListener { onResult(status) }
        Analytics.logEvent(activity, "a4f_${from}_show")
        show()
    }
}
