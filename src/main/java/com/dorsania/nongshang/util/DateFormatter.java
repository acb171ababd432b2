/*
 * Formats epoch milliseconds as year-month-day hour:minute in the device's default time zone, with
 * a new SimpleDateFormat on each call.
 */
package com.dorsania.nongshang.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatDateTime(Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(time));
    }
}
