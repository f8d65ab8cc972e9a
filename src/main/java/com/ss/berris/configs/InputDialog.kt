/*
 * Builds a new one-line text prompt on each call to prompt: a Dialog with a title, one TextView
 * per hint string resource, and an EditText prefilled with content and set to the given input
 * type. The done button is handled by DoneClickListener, which is given the input, the callback
 * and the dialog.
 */
package com.ss.berris.configs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.a2is.skull.pro.R
import com.ss.berris.configs.instantrun.DoneClickListener

/** Asks for one line of text under a title and hint lines; done hands the text to onDone and closes. */
class InputDialog(private val context: Context) {

    fun prompt(content: String, titleRes: Int, hints: Array<Int>, inputType: Int, onDone: (String) -> Unit) {
        val dialog = Dialog(context, R.style.MGDialog)
        dialog.setContentView(R.layout.dialog_config_text_input)
        dialog.findViewById<TextView>(R.id.config_input_title).setText(titleRes)
        val top = dialog.findViewById<LinearLayout>(R.id.config_input_hints_layout)
        hints.forEach {
            // Inflated against the hints layout without attaching, so it takes that parent's
            // layout params, and is then added by hand; an empty array leaves the layout empty.
            val tv = LayoutInflater.from(context).inflate(R.layout.layout_config_hint, top, false) as TextView
            tv.setText(it)
            top.addView(tv)
        }
        val input = dialog.findViewById<EditText>(R.id.config_input_input)
        input.inputType = inputType
        input.setText(content)
        dialog.findViewById<View>(R.id.config_input_btn_done).setOnClickListener(DoneClickListener(input, onDone, dialog))
        dialog.show()
    }
}
