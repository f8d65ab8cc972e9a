// Stands in for the LuckyWheel library's view (com.bluehomestudio.luckywheel, served by no registry): a wheel of
// coloured slots with a picture each, that spins until the chosen slot is at the top, then tells its listener.
package com.bluehomestudio.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheel extends View {
    private final List<WheelItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnLuckyWheelReachTheTarget target;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addWheelItems(List<WheelItem> wheelItems) {
        items.addAll(wheelItems);
        invalidate();
    }

    public void setLuckyWheelReachTheTarget(OnLuckyWheelReachTheTarget listener) {
        target = listener;
    }

    /** Spins five turns and stops with slot index centred under the top. */
    public void rotateWheelTo(int index) {
        float sweep = 360f / items.size();
        float end = 360f * 5 + 270f - (index + 0.5f) * sweep;
        setRotation(0);
        ObjectAnimator spin = ObjectAnimator.ofFloat(this, View.ROTATION, 0, end).setDuration(3000);
        spin.setInterpolator(new DecelerateInterpolator());
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (target != null) target.onReachTarget();
            }
        });
        spin.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float size = Math.min(getWidth(), getHeight()), radius = size / 2;
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        float sweep = 360f / items.size();
        for (int i = 0; i < items.size(); i++) {
            WheelItem item = items.get(i);
            paint.setColor(item.color);
            canvas.drawArc(oval, i * sweep, sweep, true, paint);
            if (item.bitmap == null) continue;
            double middle = Math.toRadians((i + 0.5) * sweep);
            float x = (float) (oval.centerX() + radius * 0.65 * Math.cos(middle));
            float y = (float) (oval.centerY() + radius * 0.65 * Math.sin(middle));
            canvas.drawBitmap(item.bitmap, x - item.bitmap.getWidth() / 2f, y - item.bitmap.getHeight() / 2f, null);
        }
    }
}
