/*
 * Passes an EditText's current text to a callback when the view is clicked, then dismisses the
 * dialog, so callback runs first.
 */
package com.ss.berris.configs.instantrun

import android.app.Dialog
import android.view.View
import android.widget.EditText

class DoneClickListener(
        private val editText: EditText,
        private val callback: (content: String) -> Unit,
        private val dialog: Dialog)
    : View.OnClickListener {

    override fun onClick(v: View) {
        callback(editText.text.toString())
        dialog.dismiss()
    }

}
