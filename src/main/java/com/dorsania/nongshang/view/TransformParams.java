/*
 * Holds the start and end scale and rectangles of a SmoothImageView transform, plus the current
 * values that are drawn. applyStartTransform and applyEndTransform snap the current state to one
 * end.
 */
package com.dorsania.nongshang.view;

class TransformParams {
    TransformParams(SmoothImageView imageView) {
        this.view = imageView;
    }

    float startScale;
    float endScale;
    float scale;
    ImageRect startRect;
    ImageRect endRect;
    ImageRect currentRect;
    final SmoothImageView view;

    void applyStartTransform() {
        scale = startScale;
        try {
            // Cloning means later edits to currentRect, such as animation updates, leave startRect
            // unchanged.
            currentRect = (ImageRect) startRect.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    void applyEndTransform() {
        scale = endScale;
        try {
            currentRect = (ImageRect) endRect.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }
}
