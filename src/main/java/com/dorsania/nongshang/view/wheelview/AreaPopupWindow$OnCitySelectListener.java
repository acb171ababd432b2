package com.dorsania.nongshang.view.wheelview;

/**
 * 供外部调用的接口
 *
 */
public interface AreaPopupWindow$OnCitySelectListener {
	/**
	 * Called on submit; the area name is empty when the city has no areas.
	 */
	public void onCitySelect(String provinceName, String cityName,
			String areaName);
}
