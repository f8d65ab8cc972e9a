package com.ss.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** Counts its number up (or down) to a target, then calls back; a text that is no number is set at once. */
class NumberAnimTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    interface OnEndListener {
        fun onAnimationEnd()
    }

    fun animateTo(text: String, l: OnEndListener) {
        val target = text.toIntOrNull()
        if (target == null) {
            setText(text)
            l.onAnimationEnd()
            return
        }
        val from = getText().toString().toIntOrNull() ?: 0
        val animator = ValueAnimator.ofInt(from, target).setDuration(800)
        animator.addUpdateListener { setText(it.animatedValue.toString()) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = l.onAnimationEnd()
        })
        animator.start()
    }
}
