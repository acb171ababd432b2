/*
 * Forwards a click to the TagCloudView's tag click listener with the fixed position -1; does
 * nothing while that listener is null.
 */
package com.dorsania.nongshang.view;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final TagCloudView view;

    TagClickListener(TagCloudView tagCloudView) {
        this.view = tagCloudView;
    }

    @Override
    public void onClick(View v) {
        if (this.view.onTagClickListener != null) {
            this.view.onTagClickListener.onTagClick(v, -1);
        }
    }
}
