/*
 * Drives three linked WheelViews for province, city and area from the AppConfig tables and tracks
 * the selected names. setPicker must run before any other method that touches the wheels. It finds
 * the wheels in the view, fills the province wheel, preselects the given names where found, fills
 * the city and area wheels, and registers this object as their change listener. A province change
 * resets city and area to index 0 and refills both. A city change resets the area and refills it.
 * An area change only updates the name.
 */
package com.dorsania.nongshang.view.wheelview;

import android.content.Context;
import android.view.View;

import java.util.Arrays;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.util.UiUtils;

public class WheelArea implements OnWheelChangedListener 
{

	private View view;
	private WheelView wProvince;
	private WheelView wCity;
	private WheelView wVillage;

	private String mCurrentProviceName;
	private String mCurrentCityName;
	private String mCurrentAreaName = "";
	public int screenheight;
	private Context mContext;
	private AreaPopupWindow.Type type;

	public WheelArea(View view) {
		super();
		this.view = view;
		type = AreaPopupWindow.Type.ALL;
		setView(view);
	}

	public WheelArea(View view, AreaPopupWindow.Type type) {
		super();
		this.view = view;
		this.type = type;
		setView(view);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * @Description: 设置省市区选择器
	 * @param provinceName
	 * @param cityName
	 * @param areaName
	 */
	public void setPicker(String provinceName, String cityName,
			String areaName) {
		Context context = view.getContext();
		this.mContext = context;
		this.mCurrentProviceName = provinceName;
		this.mCurrentCityName = cityName;
		this.mCurrentAreaName = areaName;

		wProvince = (WheelView) view.findViewById(R.id.year);
		wCity = (WheelView) view.findViewById(R.id.month);
		wVillage = (WheelView) view.findViewById(R.id.day);
		wProvince.setViewAdapter(new ArrayWheelAdapter<String>(context,
				AppConfig.provinceNames));
		// indexOf uses equals, so a null or unknown province gives -1 and no wheel is moved.
		int currentIndex = Arrays.asList(AppConfig.provinceNames).indexOf(
				provinceName);
		if (currentIndex >= 0) {
			wProvince.setCurrentItem(currentIndex);
			String[] arrayCity = AppConfig.primaryArrayMap.get(provinceName);
			if (arrayCity != null && arrayCity.length > 0) {
				int index = Arrays.asList(arrayCity).indexOf(cityName);
				if (index >= 0) {
					// City and area items are set before those wheels get their new adapters;
					// updateCities and updateAreas below read these indices back.
					wCity.setCurrentItem(index);
					arrayCity = AppConfig.secondaryArrayMap.get(cityName);

					if (arrayCity != null && arrayCity.length > 0) {
						index = Arrays.asList(arrayCity).indexOf(areaName);
						if (index >= 0) {
							wVillage.setCurrentItem(index);
						}
					}

				}
			}
		}
		// These read the current items back, so the tracked names follow what the wheels show even
		// when a given name was not found.
		updateCities(context);
		updateAreas(context);
		wProvince.setVisibleItems(5);// 设置显示行数
		wCity.setVisibleItems(5);
		wVillage.setVisibleItems(5);
		wProvince.addChangingListener(this);
		wCity.addChangingListener(this);
		wVillage.addChangingListener(this);

	}

	private void updateAreas(Context context) {
		int cCurrent = wCity.getCurrentItem();
		// The city index must fit the current province's array, which the zero reset in onChanged
		// keeps true. A province without cities has the blank city "".
		String[] cities = AppConfig.primaryArrayMap.get(mCurrentProviceName);
		mCurrentCityName = cities == null ? "" : cities[cCurrent];
		String[] areas = AppConfig.secondaryArrayMap.get(mCurrentCityName);

		// A city without areas shows one blank entry, so the area wheel is never empty.
		if (areas == null) {
			areas = new String[] { "" };
		}
		wVillage.setViewAdapter(new ArrayWheelAdapter<String>(context, areas));
		// Reads from the map rather than the padded array, so a city without areas gets ""
		// directly.
		if (AppConfig.secondaryArrayMap.get(mCurrentCityName) != null) {
			mCurrentAreaName = AppConfig.secondaryArrayMap.get(mCurrentCityName)[wVillage
					.getCurrentItem()];
		} else {
			mCurrentAreaName = "";
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities(Context context) {
		int pCurrent = wProvince.getCurrentItem();
		// The provinceNames order matches the province wheel's indices.
		mCurrentProviceName = AppConfig.provinceNames[pCurrent];
		String[] cities = AppConfig.primaryArrayMap.get(mCurrentProviceName);
		if (cities == null) {
			// A province without cities shows one blank entry, which updateAreas then turns into
			// the city name "".
			cities = new String[] { "" };
		}
		wCity.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
		updateAreas(context);
	}

	/**
	 * 是否循环滚动
	 * 
	 * @param cyclic
	 */
	public void setCyclic(boolean cyclic) {
		wProvince.setCyclic(cyclic);
		wCity.setCyclic(cyclic);
		wVillage.setCyclic(cyclic);
	}

	public String  getmCurrentProviceName() {
		return mCurrentProviceName;
	}

	public String getmCurrentCityName() {
		return mCurrentCityName;
	}

	public String getmCurrentAreaName() {
		// Returns "" in place of any value UiUtils.isEmpty accepts.
		return UiUtils.isEmpty(mCurrentAreaName) ? "" : mCurrentAreaName;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == wProvince) {
			// Resetting to 0 before refilling keeps an old index from running past the new
			// province's array, e.g. city 5 after switching to a province with 3 cities.
			wCity.setCurrentItem(0);
			wVillage.setCurrentItem(0);
			updateCities(mContext);
		} else if (wheel == wCity) {
			wVillage.setCurrentItem(0);
			updateAreas(mContext);
		} else if (wheel == wVillage) {
			// The length check keeps newValue inside the area array; a city without areas gets the
			// name "".
			if (AppConfig.secondaryArrayMap.get(mCurrentCityName) != null
					&& AppConfig.secondaryArrayMap.get(mCurrentCityName).length > newValue) {
				mCurrentAreaName = AppConfig.secondaryArrayMap.get(mCurrentCityName)[newValue];
			} else {
				mCurrentAreaName = "";
			}
		}

	}

}
