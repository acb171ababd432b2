/*
 * Holds one rectangle of a SmoothImageView as float left, top, width and height; clone gives a
 * shallow copy whose fields can change without touching the source.
 */
package com.dorsania.nongshang.view;

class ImageRect implements Cloneable {
    float left;
    float top;
    float width;
    float height;
    final SmoothImageView view;

    ImageRect(SmoothImageView imageView) {
        this.view = imageView;
    }

    @Override
    public String toString() {
        return "[" + "left:" + left + " top:" + top + " width:" + width + " height:" + height + "]";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
