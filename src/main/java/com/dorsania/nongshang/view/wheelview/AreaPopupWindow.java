/*
 * Shows a bottom popup with three wheels for province, city and area, backed by name tables in
 * AppConfig. The constructor reads city.json from assets only when those tables are missing or
 * empty. It parses the file into provinceNames, primaryArrayMap (province to cities) and
 * secondaryArrayMap (city to areas), then builds a WheelArea over the layout. showAtLocation
 * stores the preselected names and points the wheels at them before showing. Submit passes the
 * wheels' current names to the OnCitySelectListener and dismisses; cancel only dismisses.
 */
package com.dorsania.nongshang.view.wheelview;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.settings.AppConfig;

public class AreaPopupWindow extends PopupWindow implements View.OnClickListener {
	public enum Type {
		ALL
	}

	/**
	 * 供外部调用的接口
	 */
	public interface OnCitySelectListener {
		public void onCitySelect(String provinceName, String cityName,
				String areaName);
	}

	private View rootView;
	private View btnSubmit;
	private View btnCancel;
	private Context context;
	private OnCitySelectListener citySelectListener;
	private JSONObject mJsonObj;
	WheelArea wheelArea;
	private String mCurrentProviceName;
	private String mCurrentCityName;
	private String mCurrentAreaName = "";
	/**
	 * These tags are set on the two buttons, and onClick tells the buttons apart by these strings.
	 */
	private static final String TAG_CANCEL = "cancel";
	private static final String TAG_SUBMIT = "submit";

	public AreaPopupWindow(Context context, Type type) {
		super(context);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable for outside touches to dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.context = context;

		// 导入布局
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.pop_add_area, null);

		// 添加选择监听
		btnSubmit = rootView.findViewById(R.id.pop_area_btn_submit);
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = rootView.findViewById(R.id.pop_area_btn_cancel);
		btnCancel.setTag(TAG_CANCEL);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// The tables are static in AppConfig and shared by every popup, so parsing runs only while
		// one of them is missing or empty. initJsonData must run first because initDatas reads the
		// mJsonObj it sets.
		if(AppConfig.provinceNames == null || AppConfig.primaryArrayMap == null || AppConfig.primaryArrayMap.isEmpty() 
				|| AppConfig.secondaryArrayMap == null || AppConfig.secondaryArrayMap.isEmpty())
		{
			initJsonData();
			initDatas();
		}
		// 省市区滚轮
		View timePickerView = rootView.findViewById(R.id.area_timepicker);

		ScreenInfo screenInfo = new ScreenInfo((Activity) context);

		wheelArea = new WheelArea(timePickerView, type);
		wheelArea.screenheight = screenInfo.getHeight();
		// The names are still null here, so setPicker finds no match and only loads the wheel
		// contents; showAtLocation later selects real names.
		wheelArea.setPicker(mCurrentProviceName, mCurrentCityName,
				mCurrentAreaName);

		this.setContentView(rootView);
	}

	public void showAtLocation(String currentProviceName,
			String currentCityName, String currentAreaName, View parent,
			int gravity, int x, int y) {
		this.mCurrentProviceName = currentProviceName;
		this.mCurrentCityName = currentCityName;
		this.mCurrentAreaName = currentAreaName;
		update();
		// Runs again on each show so the wheels move to the given names; a name not found in the
		// tables leaves its wheel where it was.
		wheelArea.setPicker(mCurrentProviceName, mCurrentCityName,
				mCurrentAreaName);
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * 是否循环显示
	 * 
	 * @param cyclic
	 */
	public void setCyclic(boolean cyclic) {
		wheelArea.setCyclic(cyclic);
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// Any tag other than the cancel tag counts as submit.
		if (tag.equals(TAG_CANCEL)) {
			dismiss();
		} else {
			if (citySelectListener != null) {
				// An exception from the listener is only printed, and the popup still dismisses
				// afterwards.
				try {
					citySelectListener.onCitySelect(
							wheelArea.getmCurrentProviceName(),
							wheelArea.getmCurrentCityName(),
							wheelArea.getmCurrentAreaName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dismiss();

		}
	}

	public void setOnCitySelectListener(OnCitySelectListener citySelectListener) {
		this.citySelectListener = citySelectListener;
	}

	/**
	 * Expects {"城市列表":[{name, sub:[{name, sub:[{name}]}]}]}. A province without sub gets no primaryArrayMap
	 * entry. A city without sub stays in its province's array but gets no secondaryArrayMap entry. secondaryArrayMap is
	 * keyed by city name alone, so a repeated city name keeps the last list. A JSONException stops
	 * parsing and leaves the tables partly filled.
	 */
	private void initDatas() {
		try {
			JSONArray jsonArray = mJsonObj.getJSONArray("城市列表");
			// The array is sized from the JSON list, so its indexes match the province wheel's
			// item indexes.
			AppConfig.provinceNames = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
				String child1Name = jsonP.getString("name");// 省名字
				AppConfig.provinceNames[i] = child1Name;
				JSONArray jsonCs;
				try {
					jsonCs = jsonP.getJSONArray("sub");
				} catch (Exception e1) {
					continue;
				}
				String[] mCitiesDatasArray = new String[jsonCs.length()];// 当前省的所有城市
				for (int j = 0; j < jsonCs.length(); j++) {
					JSONObject jsonCi = jsonCs.getJSONObject(j);// 每个市的json对象
					String child2Name = jsonCi.getString("name");
					mCitiesDatasArray[j] = child2Name;// 市名字
					JSONArray jsonAs;
					try {
						jsonAs = jsonCi.getJSONArray("sub");
					} catch (Exception e) {
						continue;
					}
					String[] mAreasDatasArray = new String[jsonAs.length()];// 当前市的所有区
					for (int k = 0; k < jsonAs.length(); k++) {
						String child3Name = jsonAs.getJSONObject(k).getString(
								"name");
						mAreasDatasArray[k] = child3Name;// 区域的名称
					}
					AppConfig.secondaryArrayMap.put(child2Name, mAreasDatasArray);

				}
				AppConfig.primaryArrayMap.put(child1Name, mCitiesDatasArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Drops the parsed JSON; later reads use only the AppConfig tables.
		mJsonObj = null;
	}

	/**
	 * 从assets文件夹中读取省市区的json文件，然后转化为json对象
	 */
	private void initJsonData() {
		// Lines are joined without their newline characters, which JSON treats only as whitespace
		// between tokens.
		StringBuffer sb = new StringBuffer();
		List<String> lines = new ArrayList<String>();
		try {
			AssetManager am = context.getResources().getAssets();
			// InputStreamReader without a charset uses the platform default, which is UTF-8 on
			// Android.
			InputStreamReader isr = new InputStreamReader(am.open("city.json"));
			BufferedReader br = new BufferedReader(isr);

			String line;
			while ((line = br.readLine()) != null) {
				lines.add(line);
			}
			br.close();
			for (String str : lines) {
				sb.append(str);
			}
			// On a read or parse failure this is never reached, and mJsonObj stays null.
			mJsonObj = new JSONObject(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
