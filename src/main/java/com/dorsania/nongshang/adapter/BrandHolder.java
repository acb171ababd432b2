/*
 * Caches the tick icon and name text of one brand row, kept as the row's view tag.
 */
package com.dorsania.nongshang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandHolder {
	ImageView iconView;
	TextView nameText; 
}
