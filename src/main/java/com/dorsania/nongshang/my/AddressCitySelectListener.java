/*
 * Receives the region chosen in the area popup, stores province, city and district on the address
 * screen, and shows them joined without separators in its region view.
 */
package com.dorsania.nongshang.my;

import com.dorsania.nongshang.view.wheelview.AreaPopupWindow.OnCitySelectListener;

class AddressCitySelectListener implements OnCitySelectListener {
	final NewAddressActivity activity;
	AddressCitySelectListener(NewAddressActivity na){
		this.activity = na;
	}
	@Override
	public void onCitySelect(String province, String city, String district) {
		this.activity.province = province;
		this.activity.city = city;
		this.activity.district = district;
		this.activity.regionView.setText(province + city + district);
	}
}
