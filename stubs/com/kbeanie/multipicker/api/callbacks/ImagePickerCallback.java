// Stub of Kbeanie's MultiPicker (com.kbeanie:multipicker, served by no registry): the picker's callback.
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public interface ImagePickerCallback {
    void onError(String message);

    void onImagesChosen(List<ChosenImage> images);
}
