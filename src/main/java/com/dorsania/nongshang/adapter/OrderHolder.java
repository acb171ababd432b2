/*
 * Caches the title, price, time, count and amount texts and the status icon of one order row.
 */
package com.dorsania.nongshang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderHolder {

	TextView titleText;
	TextView priceText;
	TextView timeText;
	TextView countText;
	TextView amountText;
	ImageView statusIcon;
}
