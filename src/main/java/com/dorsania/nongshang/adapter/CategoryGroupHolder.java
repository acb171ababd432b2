/*
 * Caches the icon and name text of one category group row, kept as its view tag.
 */
package com.dorsania.nongshang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryGroupHolder {
	ImageView iconView;
	TextView nameText; 
}
