package com.ss.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.TextView

/** Terminal-style text view that types its text out one character at a time. */
class CodingTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun interface ClickCallback { fun onClick() }
    fun interface OnFinishListener { fun onFinish() }

    private val typer = Handler(Looper.getMainLooper())
    private var typing: Runnable? = null

    fun typeText(text: String) = typeText(text, defaultSpeed, OnFinishListener {})

    /** The typed text acts as a button: a tap calls the callback. */
    fun typeText(text: String, callback: ClickCallback) {
        setOnClickListener { callback.onClick() }
        typeText(text)
    }

    fun startTyping(text: String, then: () -> Unit) = typeText(text, defaultSpeed, OnFinishListener { then() })

    /** Types [text] at [speed] ms a character, replacing any typing under way, then calls [listener]. */
    fun typeText(text: String, speed: Int, listener: OnFinishListener) {
        typing?.let { typer.removeCallbacks(it) }
        var shown = 0
        val step = object : Runnable {
            override fun run() {
                setText(text.substring(0, shown))
                if (shown++ < text.length) typer.postDelayed(this, speed.toLong())
                else {
                    typing = null
                    listener.onFinish()
                }
            }
        }
        typing = step
        step.run()
    }

    companion object {
        val defaultSpeed = 30
    }
}
