/*
 * A full-width popup that picks a date with three wheels: a year wheel listing 1900 to 2100, a
 * month wheel listing 1 to 12, and a day wheel rebuilt to fit the chosen month. Indices map
 * directly to Calendar fields: year index plus START_YEAR, a 0-based month index, and day index
 * plus one. The popup registers itself as the change listener of the year and month wheels, so
 * every move of either wheel calls updateDays. showAtLocation loads a Date into the wheels; a tap
 * on either button dismisses the popup, and only submit reports the date.
 */
package com.dorsania.nongshang.view.wheelview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Date;

import com.dorsania.nongshang.R;

/**
 * Bottom popup with year, month and day wheels; submit hands the chosen date to the listener.
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {
	public enum Type {
		YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;
	private final Context context;
	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private OnTimeSelectListener timeSelectListener;

	public TimePopupWindow(Context context, Type type) {
		super(context);
		this.context = context;
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setAnimationStyle(R.style.AnimBottom);
		View rootView = LayoutInflater.from(context).inflate(R.layout.pw_time, null);
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(this);
		rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		dayWheel = (WheelView) rootView.findViewById(R.id.day);
		// Item i of the year wheel is START_YEAR + i, so index 0 is 1900 and the last index, 200,
		// is 2100.
		yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(START_YEAR, END_YEAR)));
		// The display starts at 1 while the index starts at 0, which matches Calendar's 0-based
		// MONTH field.
		monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(1, 12)));
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		updateDays();
		setContentView(rootView);
	}

	/**
	 * Builds the labels from..to inclusive, so numbers(1, 12) gives 12 entries; from greater than
	 * to + 1 makes a negative size and throws.
	 */
	private static String[] numbers(int from, int to) {
		String[] items = new String[to - from + 1];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.valueOf(from + i);
		}
		return items;
	}

	/**
	 * Rebuilds the day wheel to hold exactly as many entries as the selected month has days.
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time and day first, so set() with day 1 can't roll into the
		// next month.
		calendar.clear();
		calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, numbers(1, days)));
		// A new adapter keeps the wheel's old index, so an index beyond the new month is pulled
		// back to its last day; for example, day index 30 (the 31st) becomes 28 for a leap-year
		// February.
		if (dayWheel.getCurrentItem() >= days) {
			dayWheel.setCurrentItem(days - 1);
		}
	}

	/**
	 * 是否循环滚动
	 */
	public void setCyclic(boolean cyclic) {
		yearWheel.setCyclic(cyclic);
		monthWheel.setCyclic(cyclic);
		dayWheel.setCyclic(cyclic);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// A year outside 1900..2100 gives an out-of-range index, which a non-cyclic wheel ignores,
		// leaving the previous year in place.
		yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
		monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		// The explicit call covers the case where neither index changed, so no listener fired; the
		// day is set only afterwards, because the old day adapter could reject an index the new
		// month allows.
		updateDays();
		dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		update();
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * Only the year and month wheels report here, so a day change never rebuilds the day list.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateDays();
	}

	@Override
	public void onClick(View v) {
		// Cancel, or a submit with no listener set, just dismisses the popup.
		if (v.getId() == R.id.btnSubmit && timeSelectListener != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			// After clear() the time fields stay at zero, so the reported Date is midnight in the
			// default time zone of the picked day.
			calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
					dayWheel.getCurrentItem() + 1);
			timeSelectListener.onTimeSelect(calendar.getTime());
		}
		dismiss();
	}
}
