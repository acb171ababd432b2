/*
 * Takes the date picked in the time popup, shows it on IndividualActivity as yyyy-MM-dd, stores it
 * as epoch milliseconds in the shared user details and saves the profile.
 */
package com.dorsania.nongshang.my;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.view.wheelview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.ParseException;

class BirthdaySelectListener implements TimePopupWindow.OnTimeSelectListener {
    final IndividualActivity activity;

    BirthdaySelectListener(IndividualActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            activity.birthdayText.setText(simpleDateFormat.format(date));
            // The timestamp is written before saveUserInfo so that the save sends the new
            // birthday.
            MyApplication.getInstance().getUserDetails().setBirthday(date.getTime());
            activity.saveUserInfo();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
