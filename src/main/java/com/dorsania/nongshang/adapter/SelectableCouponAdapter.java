/*
 * Shows coupons with their amount, validity dates and usage condition, and optionally a check icon
 * for choosing one. showSelection is fixed at construction, so every row takes the same branch;
 * with it on, the row whose id matches selectedCoupon shows checked, and both the icon and the
 * whole row get listeners bound to that row's coupon. Dates are epoch-millisecond strings turned
 * into year-month-day text, and the condition line names the brand and category limits, or all
 * products when neither is set.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;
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
import java.util.List;

/**
 * Coupon list adapter. With showSelection on, tapping a row or its check icon sends handler
 * message 2 carrying the coupon.
 */
public class SelectableCouponAdapter extends BaseAdapter {

	/**
	 * Compared only by id, so a different object with the same id still shows as selected.
	 */
	private CouponVO selectedCoupon;
	private boolean showSelection;
	private List<CouponVO> coupons;
	private Context context;
	Handler handler;

	public SelectableCouponAdapter(Context context, boolean showSelection, Handler handler) {
		this.context = context;
		this.showSelection = showSelection;
		this.handler = handler;
	}

	/**
	 * Setting the selection does not redraw the list. The caller refreshes it.
	 */
	public void setSelectedCoupon(CouponVO selectedCoupon) {
		this.selectedCoupon = selectedCoupon;
	}

	/**
	 * The list is kept as given. The caller calls notifyDataSetChanged afterwards.
	 */
	public void setCoupons(List<CouponVO> coupons) {
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		// An unset list counts as empty, so the adapter can be attached before setCoupons.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.coupon_adapter, null);
			holder = new CouponViewHolder(this);
			holder.deductionText = (TextView) convertView.findViewById(R.id.price_text);
			holder.endDateText = (TextView) convertView.findViewById(R.id.end_date_text);
			holder.startDateText = (TextView) convertView.findViewById(R.id.start_date_text);
			holder.conditionText = (TextView) convertView.findViewById(R.id.condition_text);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.coupon_check_img);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		final CouponVO coupon = (CouponVO) getItem(position);

		// 面额
		holder.deductionText.setText(coupon.getDeduction() + "");

		// 检查图标
		if (showSelection) {
			// The selected coupon is matched by id, ignoring case, not by object. A selected
			// coupon without an id never shows as checked.
			if (selectedCoupon != null && selectedCoupon.getId() != null && selectedCoupon.getId().equalsIgnoreCase(coupon.getId())) {
				holder.checkIcon.setImageResource(R.drawable.icon_checkbox_checked);
			} else {
				holder.checkIcon.setImageResource(R.drawable.icon_checkbox_unchecked);
			}
			holder.checkIcon.setVisibility(View.VISIBLE);
			// New listeners are made on every bind so a recycled row never keeps an earlier row's
			// coupon.
			holder.checkIcon.setOnClickListener(new CouponSelectListener(this,coupon));
			// Tapping the whole row sends the same message as tapping the icon.
			convertView.setOnClickListener(new CouponClickListener(this,coupon));

		} else {
			// The row listener is not cleared here; with showSelection fixed per adapter, no row
			// in this branch ever had one set.
			holder.checkIcon.setVisibility(View.GONE);
		}

		// 开始日期
		if (coupon.getStartTime() != null && !coupon.getStartTime().equals("0") && !coupon.getStartTime().equals("")) {
			Long time = Long.valueOf(coupon.getStartTime());
			java.util.Date date = new java.util.Date(time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			String year = String.valueOf(cal.get(Calendar.YEAR));
			String month;
			// Calendar.MONTH counts from 0, so values below 9 are months 1 to 9 and get a leading
			// zero, e.g. 8 becomes "09" and 9 becomes "10".
			if (cal.get(Calendar.MONTH) < 9) {
				month = "0" + (cal.get(Calendar.MONTH) + 1);
			} else {
				month = String.valueOf(cal.get(Calendar.MONTH) + 1);
			}
			String day;
			// Days below 10 get a leading zero, e.g. 7 becomes "07".
			if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
				day = "0" + cal.get(Calendar.DAY_OF_MONTH);
			} else {
				day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
			}
			// Formatted as year-month-day in the device's default time zone.
			holder.startDateText.setText(year + "-" + month + "-" + day);
		} else {
			holder.startDateText.setText("");
		}

		// 结束日期
		if (coupon.getEndTime() != null && !coupon.getEndTime().equals("")) {
			// Only a null or empty end time leaves the field blank; the value is formatted like
			// the start date.
			Long time = Long.valueOf(coupon.getEndTime());
			java.util.Date date = new java.util.Date(time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			String year = String.valueOf(cal.get(Calendar.YEAR));
			String month;
			if (cal.get(Calendar.MONTH) < 9) {
				month = "0" + (cal.get(Calendar.MONTH) + 1);
			} else {
				month = String.valueOf(cal.get(Calendar.MONTH) + 1);
			}
			String day;
			if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
				day = "0" + cal.get(Calendar.DAY_OF_MONTH);
			} else {
				day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
			}
			holder.endDateText.setText(year + "-" + month + "-" + day);
		} else {
			holder.endDateText.setText("");
		}

		// 条件
		String brand = "";
		// Each set limit adds its name and a trailing separator: brand X and category Y give "X品牌,
		// Y分类, ", and neither gives "全部商品, "; the text below then appends the amount threshold and
		// the deduction.
		String category = "";
		String condition = "";
		if (coupon.getLimitBrand() != null) {
			brand = coupon.getLimitBrand().getNameCN();
		}
		if (coupon.getLimitCategory() != null) {
			category = coupon.getLimitCategory().getName();
		}

		if (UiUtils.isNotEmpty(brand)) {
			condition = condition + brand + "品牌, ";
		}
		if (UiUtils.isNotEmpty(category)) {
			condition = condition + category + "分类, ";
		}
		if (UiUtils.isEmpty(brand) && UiUtils.isEmpty(category)) {
			condition = condition + "全部商品, ";
		}

		// The deduction is rounded half up to a whole number here, e.g. 10.5 becomes 11, while the
		// amount field above shows it unrounded.
		holder.conditionText.setText("适用于" + condition + "满" + coupon.getLimitAmount() + "减" + new BigDecimal(coupon.getDeduction()).setScale(0, RoundingMode.HALF_UP).toString());

		return convertView;
	}

}
