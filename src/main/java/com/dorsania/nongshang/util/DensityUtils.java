/*
 * Converts dp to pixels by screen density, rounding to nearest: 3 dp at density 1.5 gives 4.5 +
 * 0.5 = 5 px; a null context yields 0.
 */
package com.dorsania.nongshang.util;

import android.content.Context;

public class DensityUtils {
    /*** 
     * Convert dip to pixels. 
     */ 
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }  

}
