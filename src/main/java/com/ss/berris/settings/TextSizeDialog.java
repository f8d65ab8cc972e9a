/*
 * Lets the user pick a text size from 5 to 16 on a wheel and previews each pick by posting a
 * TextSizeChangedEvent. The pick is kept in selectedSize and written to configs only when
 * showWaitButton runs, while publishSelection posts the size read at construction.
 */
package com.ss.berris.settings;

import android.app.Activity;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ss.a2is.skull.pro.R;
import com.ss.arison.events.TextSizeChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class TextSizeDialog extends BaseTextDialog {

    /**
     * Stays 0 until the wheel reports a selection, so 0 means nothing was picked.
     */
    private int selectedSize;

    /**
     * Size stored in configs when the dialog was built, read with 11 as the argument; it positions
     * the wheel and is posted again by publishSelection.
     */
    private int defaultTextSize = getConfigs().getTextSize(11);

    public TextSizeDialog(Activity activity, boolean cancellable) {
        super(activity, cancellable);
    }

    @Override
    public void setupWheel() {
        setContentLayout(R.layout.dialog_tutorial_text_appearance);
        // Text sizes 5 to 16
        final List<Integer> sizes = new ArrayList<>(12);
        for (int i = 0; i < 12; i++) {
            sizes.add(i + 5);
        }

        final View earnButton = findView(R.id.btn_earn_points);
        final WheelPicker picker = (WheelPicker) findView(R.id.wheelPicker);
        if (picker != null) {
            picker.setData(sizes);
        }
        if (picker != null) {
            // indexOf maps the stored size to its wheel position, for example size 11 to index 6.
            picker.setSelectedItemPosition(sizes.indexOf(defaultTextSize));
        }
        if (picker != null) {
            picker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int selected) {}

                @Override
                public void onWheelScrollStateChanged(int selected) {}

                @Override
                public void onWheelSelected(int selected) {
                    // Each selection enables the earn button and previews the size before anything
                    // is saved.
                    if(earnButton != null) {
                        earnButton.setEnabled(true);
                    }

                    selectedSize = sizes.get(selected);
                    EventBus.getDefault().post(new TextSizeChangedEvent(sizes.get(selected)));
                }
            });
        }
    }

    @Override
    public void showWaitButton() {
        // With no wheel selection the stored size is left unchanged.
        if(this.selectedSize > 0 ) {
            getConfigs().setTextSize(this.selectedSize);
        }

        super.showWaitButton();
    }

    @Override
    public void publishSelection() {
        super.publishSelection();
        EventBus.getDefault().post(new TextSizeChangedEvent(this.defaultTextSize));
    }

}
