// Stands in for the WheelPicker library (com.aigestudio.wheelpicker), which no registry serves:
// a view that shows the selected item; a tap above the middle selects the previous item, below it the next.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    private int position;
    private OnWheelChangeListener listener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(48);
        paint.setColor(0xFFFFFFFF);
    }

    public void setData(List data) {
        this.data = data;
        position = 0;
        invalidate();
    }

    /** Scrolls to the item without reporting a selection, as the library does. */
    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < data.size()) {
            this.position = position;
            invalidate();
        }
    }

    public int getCurrentItemPosition() {
        return position;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !data.isEmpty()) {
            int step = event.getY() < getHeight() / 2f ? -1 : 1;
            position = (position + step + data.size()) % data.size();
            invalidate();
            if (listener != null) listener.onWheelSelected(position);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!data.isEmpty()) {
            canvas.drawText(String.valueOf(data.get(position)), getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
