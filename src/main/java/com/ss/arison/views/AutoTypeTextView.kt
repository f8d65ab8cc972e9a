/*
 * Shows a growing prefix of the text after the optional prefix, one more character every
 * option.delay ms, then calls onDone; starting again cancels the running animation.
 */
package com.ss.arison.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ss.aris.open.console.text.TypingOption

/** Types its text out one character at a time, after an optional prefix, then calls onDone. */
class AutoTypeTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private var typing: Runnable? = null

    fun startTyping(text: String, prefix: CharSequence?, option: TypingOption, onDone: (() -> Unit)?) {
        typing?.let { removeCallbacks(it) }
        var typed = 0
        typing = object : Runnable {
            override fun run() {
                setText(prefix?.toString().orEmpty() + text.substring(0, typed))
                // typed runs from 0 to length, so a text of n characters is set n+1 times,
                // starting empty, and onDone runs after the full text appears.
                if (typed++ < text.length) postDelayed(this, option.delay.toLong())
                else onDone?.invoke()
            }
        }
        typing!!.run()
    }
}
