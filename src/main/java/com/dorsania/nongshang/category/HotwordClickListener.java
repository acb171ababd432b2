/*
 * Runs a search for a tapped hot word, the same way as a history tap, but also records the word in
 * search history first.
 */
package com.dorsania.nongshang.category;

import android.view.View;
import android.widget.TextView;

/**
 * 热词点击事件
 *
 *
 */
class HotwordClickListener implements View.OnClickListener {

    final SearchActivity activity;

    HotwordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        TextView tv = (TextView) v;
        activity.searchEdt.setText(tv.getText().toString());
        // The history tags on screen are not redrawn here; duplicates are skipped inside
        // saveHistoryWord.
        activity.saveHistoryWord(tv.getText().toString());
        activity.products.clear();
        activity.page = 1;
        activity.searchProducts(1, tv.getText().toString());
    }

}
