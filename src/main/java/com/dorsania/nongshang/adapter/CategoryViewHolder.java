/*
 * Holds the title, container and left and right cell views of one CategoryGridAdapter row, found
 * once at inflation and reused from the row's tag.
 */
package com.dorsania.nongshang.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached views for one two-cell row, stored in the row's tag.
 */
class CategoryViewHolder {
	TextView titleText;

	LinearLayout rowContainer;

	ImageView leftIcon;
	TextView leftNameText;
	RelativeLayout leftLayout;

	ImageView rightIcon;
	TextView rightNameText;
	RelativeLayout rightLayout;
}
