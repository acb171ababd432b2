/*
 * Runs a search for a tapped history word: puts its text in the search box, empties the results,
 * resets paging and requests page 1, without saving the word again.
 */
package com.dorsania.nongshang.category;

import android.view.View;
import android.widget.TextView;

/**
 * 历史记录点击事件
 *
 */
class HistoryWordClickListener implements View.OnClickListener {

    final SearchActivity activity;

    HistoryWordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        TextView tv = (TextView) v;
        activity.searchEdt.setText(tv.getText().toString());
        // Cleared first so page 1 replaces the old results instead of extending them.
        activity.products.clear();
        activity.page = 1;
        activity.searchProducts(1, tv.getText().toString());
    }

}
