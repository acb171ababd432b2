/*
 * Lets the user choose one price filter, stored as the only entry of the shared static
 * ProductListActivity.priceRangeList. The filter is either a preset "low~high" string or a range
 * typed into two fields in the list footer. Focusing a field empties the list, so confirming then
 * builds the entry from the fields, while picking a preset clears the fields and stores that
 * preset. The value present on entry is kept so the left button and back press can restore it.
 */
package com.dorsania.nongshang.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.SelectedTagAdapter;
import com.dorsania.nongshang.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PriceScreenActivity extends ActivitySupport implements View.OnFocusChangeListener,
		AdapterView.OnItemClickListener {

	/**
	 * Preset labels, with "全部" first and the rest in "low~high" form; filled in onCreate before
	 * initViews reads them.
	 */
	private List<String> priceRanges = new ArrayList<String>();

	private ListView listView;
	private SelectedTagAdapter adapter;
	private EditText minPriceEdit, maxPriceEdit;
	private ImageView clearIcon;
	private String initialPrice;

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_filter, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		priceRanges.add("全部");
		priceRanges.add("0~50");
		priceRanges.add("50~100");
		priceRanges.add("100~200");
		priceRanges.add("200~500");
		priceRanges.add("500~1000");
		priceRanges.add("1000~5000");
		initViews();
	}

	private void initViews() {
		// Expects priceRangeList to hold at least one entry, since get(0) throws on an empty list;
		// the value is saved so cancelling can restore it.
		initialPrice = ProductListActivity.priceRangeList.get(0);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("确定");
		listView = (ListView) findViewById(R.id.listView);

		rightButton.setOnClickListener(this);
		adapter = new SelectedTagAdapter(this, priceRanges);
		listView.setAdapter(adapter);
		View footerView = View.inflate(this, R.layout.item_tag_price, null);
		minPriceEdit = (EditText) footerView.findViewById(R.id.et_min_price);
		maxPriceEdit = (EditText) footerView.findViewById(R.id.et_max_price);
		clearIcon = (ImageView) footerView.findViewById(R.id.iv_clear);
		minPriceEdit.setOnFocusChangeListener(this);
		maxPriceEdit.setOnFocusChangeListener(this);
		// A stored value that is not a preset is a typed range, so the clear icon shows and the
		// string is split back into the fields, e.g. "30~80" gives 30 and 80; the value must
		// contain "~".
		if (priceRanges.contains(ProductListActivity.priceRangeList.get(0))) {
			clearIcon.setVisibility(View.INVISIBLE);
		} else {
			clearIcon.setVisibility(View.VISIBLE);
			minPriceEdit.setText(ProductListActivity.priceRangeList.get(0).split("~")[0]);
			maxPriceEdit.setText(ProductListActivity.priceRangeList.get(0).split("~")[1]);
		}
		// With no headers, footer clicks arrive at position priceRanges.size(), which is 7 here,
		// and onItemClick ignores them.
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			ProductListActivity.priceRangeList.clear();
			ProductListActivity.priceRangeList.add(initialPrice);
			finish();
			break;
		case R.id.btn_right:
			// An empty list means a field took focus after the last preset pick, so both fields
			// must be filled, or a toast shows and the screen stays open.
			if (ProductListActivity.priceRangeList.size() <= 0) {
				if (TextUtils.isEmpty(minPriceEdit.getText().toString())
						|| TextUtils.isEmpty(maxPriceEdit.getText().toString())) {
					Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
					break;
				}
				// For example, min 30 and max 80 store "30~80", the same form the presets and
				// initViews use.
				ProductListActivity.priceRangeList.add(minPriceEdit.getText().toString() + "~"
						+ maxPriceEdit.getText().toString());
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only preset rows pass this check; a preset clears the typed fields, hides the keyboard
		// and becomes the single list entry.
		if (position < priceRanges.size()) {

			minPriceEdit.setText("");
			maxPriceEdit.setText("");
			// Focus is cleared before the list and icon are set, because losing focus runs
			// onFocusChange, which empties the list and shows the icon.
			minPriceEdit.clearFocus();
			maxPriceEdit.clearFocus();
			UiUtils.hideKeyboard(this);
			clearIcon.setVisibility(View.INVISIBLE);
			ProductListActivity.priceRangeList.clear();
			ProductListActivity.priceRangeList.add(priceRanges.get(position));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		priceRanges.clear();
	}

	/**
	 * The entry-time value is restored after the default handling finishes the activity, which
	 * discards any unconfirmed change.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ProductListActivity.priceRangeList.clear();
		ProductListActivity.priceRangeList.add(initialPrice);
	}
	/**
	 * Runs on both gaining and losing focus; either way no preset counts as chosen any longer, so
	 * confirming reads the fields.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ProductListActivity.priceRangeList.clear();
		adapter.notifyDataSetChanged();
		clearIcon.setVisibility(View.VISIBLE);
	}
}
