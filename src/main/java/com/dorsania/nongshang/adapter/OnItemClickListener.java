/*
 * Callback for a click on a list row, given the clicked view and the row's position; CartAdapter
 * calls it through CartItemClickListener.
 */
package com.dorsania.nongshang.adapter;

import android.view.View;

public interface OnItemClickListener {

	void onItemClick(View layout, int position);
}
