/*
 * Renders a list of coupons. Each row shows the deduction amount, a start and end date, and a
 * description built from the optional brand and category limits and the minimum spend. Times
 * arrive as strings of epoch milliseconds and are formatted as year-month-day with a default
 * Calendar, so the dates follow the device's time zone. Rows are recycled through a CouponHolder
 * stored as the view tag.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.CouponVO;
import com.dorsania.nongshang.util.UiUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 代金券列表适配器
 * 
 */
public class CouponAdapter extends BaseAdapter {

	private List<CouponVO> coupons;
	private Context context;
	private Handler handler;

	public CouponAdapter(Context context, List<CouponVO> coupons, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		// A null coupon list shows as an empty list instead of throwing.
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_coupon_layout, null);
			// The holder is created only for a fresh inflate. Recycled rows bring theirs back
			// through getTag.
			holder = new CouponHolder(this);

			holder.amountText = (TextView) convertView.findViewById(R.id.amount_text);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_title_text);
			holder.endTimeText = (TextView) convertView.findViewById(R.id.end_time_text);
			holder.startTimeText = (TextView) convertView.findViewById(R.id.start_time_text);
			holder.descriptionText = (TextView) convertView.findViewById(R.id.description_text);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
			convertView.setTag(holder);
		} else {

			holder = (CouponHolder) convertView.getTag();
		}
		// The icon is hidden first, then the status branch below sets it again for every row.
		holder.statusIcon.setVisibility(View.GONE);

		CouponVO coupon = (CouponVO) getItem(position);

		// 状态
		if ("A".equals(coupon.getStatus())) {
			// Only status "A" is drawn red with no status icon. Any other value, including null,
			// is greyed and shows the icon.
			holder.statusIcon.setVisibility(View.GONE);
			holder.titleText.setTextColor(Color.parseColor("#e60000"));
			holder.amountText.setTextColor(Color.parseColor("#e60000"));
		}
		// 其他状态
		else {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.titleText.setTextColor(Color.parseColor("#C8C8C8"));
			holder.amountText.setTextColor(Color.parseColor("#C8C8C8"));
		}

		// 金额
		holder.amountText.setText(coupon.getDeduction() + "");

		// 起始、结束时间
		if (coupon.getStartTime() == null || coupon.getStartTime().equals("0")) {
			// A null or "0" start time blanks the start date.
			holder.startTimeText.setText("");
		} else {
			// The string is parsed as epoch milliseconds, and a non-numeric value throws
			// NumberFormatException.
			Long startMillis = Long.valueOf(coupon.getStartTime());
			Date startDate = new Date(startMillis);
			Calendar startCalendar = Calendar.getInstance();
			startCalendar.setTime(startDate);

			String startYear = String.valueOf(startCalendar.get(Calendar.YEAR));
			// Calendar.MONTH is zero-based, so 1 is added. Raw values below 9 get a leading zero:
			// MONTH 2 becomes "03", and MONTH 10 becomes "11".
			String startMonth = startCalendar.get(Calendar.MONTH) < 9 ? "0" + (startCalendar.get(Calendar.MONTH) + 1)
					: String.valueOf((startCalendar.get(Calendar.MONTH) + 1));
			// Day of month is one-based, so 5 becomes "05" and 12 stays "12".
			String startDay = startCalendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
					+ startCalendar.get(Calendar.DAY_OF_MONTH) : String.valueOf((startCalendar.get(Calendar.DAY_OF_MONTH)));

			holder.startTimeText.setText(startYear + "-" + startMonth + "-" + startDay);

		}
		// Only a null or empty end time blanks the end date. Any other value must parse as a long.
		if (coupon.getEndTime() == null || coupon.getEndTime().equals("")) {
			holder.endTimeText.setText("");
		} else {
			Long endMillis = Long.valueOf(coupon.getEndTime());
			Date endDate = new Date(endMillis);
			Calendar endCalendar = Calendar.getInstance();
			endCalendar.setTime(endDate);

			String endYear = String.valueOf(endCalendar.get(Calendar.YEAR));
			String endMonth = endCalendar.get(Calendar.MONTH) < 9 ? "0" + (endCalendar.get(Calendar.MONTH) + 1) : String
					.valueOf((endCalendar.get(Calendar.MONTH) + 1));
			String endDay = endCalendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + endCalendar.get(Calendar.DAY_OF_MONTH)
					: String.valueOf((endCalendar.get(Calendar.DAY_OF_MONTH)));

			holder.endTimeText.setText(endYear + "-" + endMonth + "-" + endDay);
		}

		// 描述
		String brandName = "";
		// Brand and category names stay empty when the coupon has no such limit, which lets the
		// checks below tell whether each limit exists.
		String categoryName = "";
		if (UiUtils.isNotEmpty(coupon.getLimitBrand()))
			brandName = coupon.getLimitBrand().getNameCN();
		if (UiUtils.isNotEmpty(coupon.getLimitCategory()))
			categoryName = coupon.getLimitCategory().getName();

		// Each limit that is present adds "<name>品牌, " or "<name>分类, ", and with neither limit
		// "全部商品, " is used. For example, brand X with no category, a limit of 100 and a deduction
		// of 20 gives "适用于X品牌, 满100减20".
		String description = "";
		if (UiUtils.isNotEmpty(brandName))
			description += brandName + "品牌, ";
		if (UiUtils.isNotEmpty(categoryName))
			description += categoryName + "分类, ";
		if (UiUtils.isEmpty(brandName) && UiUtils.isEmpty(categoryName))
			description += "全部商品, ";

		// 抵扣金额取整显示
		BigDecimal d = new BigDecimal(coupon.getDeduction()).setScale(0, RoundingMode.HALF_UP);
		// The deduction is rounded half-up to a whole number here, so 19.5 shows as 20. The amount
		// field above shows the raw value as concatenated.
		holder.descriptionText.setText("适用于" + description + "满" + coupon.getLimitAmount() + "减" + d.toString());
		return convertView;
	}
}
