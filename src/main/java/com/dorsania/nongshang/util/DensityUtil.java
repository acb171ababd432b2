/*
 * Converts dp to pixels by display density, rounding half up; for example, 10dp at density 2.75
 * gives 28, while zero and negative values are only truncated.
 */
package com.dorsania.nongshang.util;

import android.content.Context;

public class DensityUtil {
	public static int dpToPx(Context context, float dpValue) {

		int px = 0;
		if (dpValue > 0) {
			float scale = context.getResources().getDisplayMetrics().density;
			px = (int) (scale * dpValue + 0.5F);
		} else {
			px = (int) dpValue;
		}
		return px;
	}

}
