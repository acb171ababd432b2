/*
 * Caches the label text and icon of one text-and-image row.
 */
package com.dorsania.nongshang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageHolder {
	TextView label;
	ImageView icon;
}
