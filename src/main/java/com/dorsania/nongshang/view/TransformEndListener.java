/*
 * Reacts to the end of a SmoothImageView transform animation. For mode 1 it sets the view's mState
 * back to 0, then it reports the mode to the view's transform listener if one is set. Start,
 * repeat and cancel do nothing here.
 */
package com.dorsania.nongshang.view;

import android.animation.Animator;

/**
 * Animation监听
 */
class TransformEndListener implements Animator.AnimatorListener {

    final SmoothImageView view;
    private final int mode;

    TransformEndListener(SmoothImageView imageView,
                         int mode) {
        this.view = imageView;
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mode == 1) {
            view.mState = 0;
        }
        if (view.mTransformListener != null) {
            view.mTransformListener.onTransformComplete(mode);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
