/*
 * Caches the name text and check icon of one child category row, kept as its view tag.
 */
package com.dorsania.nongshang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryChildHolder {
	TextView nameText; 
	ImageView checkIcon;
}
