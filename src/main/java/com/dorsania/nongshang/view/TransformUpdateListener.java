/*
 * Copies each frame of a ValueAnimator into the SmoothImageView's transform state and redraws. The
 * animator must supply float values named scale, left, top, width and height and an integer named
 * alpha, or the casts fail. currentRect must already exist.
 */
package com.dorsania.nongshang.view;

import android.animation.ValueAnimator;
import android.app.Activity;

/**
 * Animation动画更新监听
 */
class TransformUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SmoothImageView view;

    TransformUpdateListener(SmoothImageView imageView) {
        this.view = imageView;
    }

    /**
     * 监听动画属性值的变化，然后更新图片属性
     */
    @Override
    public synchronized void onAnimationUpdate(ValueAnimator animation) {
        view.mTransfrom.scale = (Float) animation.getAnimatedValue("scale");
        view.mTransfrom.currentRect.left = (Float) animation.getAnimatedValue("left");
        view.mTransfrom.currentRect.top = (Float) animation.getAnimatedValue("top");
        view.mTransfrom.currentRect.width = (Float) animation.getAnimatedValue("width");
        view.mTransfrom.currentRect.height = (Float) animation.getAnimatedValue("height");
        view.mBgAlpha = (Integer) animation.getAnimatedValue("alpha");
        // Redraws the view, then its window's decor view; that cast requires the view's context to
        // be an Activity.
        view.invalidate();
        ((Activity) view.getContext()).getWindow().getDecorView().invalidate();
    }
}
