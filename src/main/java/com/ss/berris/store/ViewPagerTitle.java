/*
 * LinearLayout title bar that holds a ViewPager reference, a back-press listener and a fullscreen
 * flag as plain properties, and animates changes to its children through a LayoutTransition. None
 * of these properties is read inside the class itself.
 */
package com.ss.berris.store;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPagerTitle extends LinearLayout {

    public interface OnBackPressListener {

    }

    private OnBackPressListener onBackPressListener;
    private ViewPager viewPager;

    public final OnBackPressListener getOnBackPressListener() {
        return this.onBackPressListener;
    }

    public final void setOnBackPressListener(OnBackPressListener onBackPressListener) {
        this.onBackPressListener = onBackPressListener;
    }

    public final ViewPager getViewPager() {
        return this.viewPager;
    }

    public final void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public final boolean getFullscreen() {
        return this.fullscreen;
    }

    public final void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public final void setLightTheme(boolean lightTheme) {
    }

    private boolean fullscreen;

    public ViewPagerTitle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // Both constructor arguments must be non-null; a null context or attribute set makes this
        // check throw.
        Intrinsics.checkNotNullParameter(attributeSet, "attr");
        // The transition animates children as they are added, removed or change visibility inside
        // this layout.
        this.setLayoutTransition(new LayoutTransition());
    }
}
