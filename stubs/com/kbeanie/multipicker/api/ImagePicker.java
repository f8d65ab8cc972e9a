// Stub of Kbeanie's MultiPicker (com.kbeanie:multipicker, served by no registry): picks one image through the
// system's ACTION_GET_CONTENT and hands back a local file path (a content uri is copied into the cache dir).
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class ImagePicker {
    private final Activity activity;
    private ImagePickerCallback callback;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    /** This stub reads no image metadata; only false is accepted. */
    public void shouldGenerateMetadata(boolean generate) {
        if (generate) throw new UnsupportedOperationException("metadata is not generated");
    }

    /** This stub makes no thumbnails; only false is accepted. */
    public void shouldGenerateThumbnails(boolean generate) {
        if (generate) throw new UnsupportedOperationException("thumbnails are not generated");
    }

    public Intent getPickIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    /** Takes the picker's result data: resolves the chosen uri to a file path and calls back. */
    public void submit(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            callback.onError("no image chosen");
            return;
        }
        if ("file".equals(uri.getScheme())) {
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(uri.getPath())));
            return;
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException | RuntimeException e) {
            callback.onError(String.valueOf(e.getMessage()));
            return;
        }
        callback.onImagesChosen(Collections.singletonList(new ChosenImage(file.getAbsolutePath())));
    }
}
