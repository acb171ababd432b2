/*
 * Forwards a click to the owning TagCloudView's tag click listener with the position fixed at
 * construction; nothing happens while that listener is null.
 */
package com.dorsania.nongshang.view;

import android.view.View;

class IndexedTagClickListener implements View.OnClickListener {
    final TagCloudView view;
    private final int position;

    IndexedTagClickListener(TagCloudView tagCloudView, int i) {
        this.view = tagCloudView;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (this.view.onTagClickListener != null) {
            this.view.onTagClickListener.onTagClick(v, this.position);
        }
    }
}
