package com.ss.berris.profile;

import android.app.Activity;
import android.content.Intent;

import com.kbeanie.multipicker.api.ImagePicker;
import com.ss.common.base.BaseActivity;

/**
 * Passes the picker activity's result back to the ImagePicker that started it.
 */
final class PickerResultHandler implements BaseActivity.ActivityResultListener {
    final ImagePicker imagePicker;

    PickerResultHandler(ImagePicker imagePicker) {
        this.imagePicker = imagePicker;
    }

    public final void onActivityResult(int resultCode, Intent intent) {
        // Cancelled or data-less results are ignored, so the picker callback never runs for them.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            imagePicker.submit(intent);
        }
    }
}
