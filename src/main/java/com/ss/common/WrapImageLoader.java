package com.ss.common;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Loads images (web URLs, content URIs, local file paths) into views through Universal Image Loader. */
public final class WrapImageLoader {
    private static final WrapImageLoader INSTANCE = new WrapImageLoader();

    private WrapImageLoader() {
    }

    public static WrapImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView view) {
        displayImage(uri, 0, view);
    }

    /** placeholderRes (0 for none) shows while loading and when the uri is empty or fails. A null view is ignored. */
    public void displayImage(String uri, int placeholderRes, ImageView view) {
        if (view == null) return;
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        String source = uri != null && uri.startsWith("/") ? "file://" + uri : uri;
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes)
                .cacheInMemory(true).cacheOnDisk(true).build();
        loader.displayImage(source, view, options);
    }
}
