// Stands in for the animation library's SimpleAnimatorListener (com.fx.lib.anim.view.effects, served by no registry):
// an Animator.AnimatorListener whose callbacks do nothing until overridden.
package com.fx.lib.anim.view.effects;

import android.animation.Animator;

public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
