/*
 * Draws a filled bar from the left edge, as wide as the progress percentage of the view's width.
 * setProgress() clamps the value to 0 to 100 and redraws. updateProgress() animates from the
 * current value through setProgress, so each frame is clamped too.
 */
package com.ss.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A thin horizontal progress line, 0 to 100. */
public class ProgressLineView extends View {
    private final Paint paint = new Paint();
    private int progress;

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Moves the line to the new progress over 300 ms. */
    public void updateProgress(int progress) {
        ValueAnimator animator = ValueAnimator.ofInt(this.progress, progress);
        animator.setDuration(300L);
        animator.addUpdateListener(a -> setProgress((Integer) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At 40 on a view 500 px wide the bar is 500 * 40 / 100 = 200 px; dividing by a float
        // keeps small widths from rounding down to zero.
        canvas.drawRect(0f, 0f, getWidth() * progress / 100f, getHeight(), paint);
    }
}
