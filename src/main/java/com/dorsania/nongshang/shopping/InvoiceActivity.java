/*
 * Lets the user choose how an order's invoice is titled and shows the receiver's address. Two tabs
 * swap between three title rows, which hold an editable title, and three preset rows. The first
 * title row's visibility later decides what confirm does. With the title rows showing, confirm
 * requires a non-empty title and returns it as a new InvoiceVO under INVOICE_INFO with result code
 * 2. With the presets showing, it just finishes. The invoice and address passed in the intent only
 * prefill the screen.
 */
package com.dorsania.nongshang.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.AddressVO;
import com.dorsania.nongshang.entity.InvoiceVO;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.UiUtils;

/*
 * 添加发票信息页
 */
public class InvoiceActivity extends ActivitySupport implements
		View.OnClickListener {

	private LinearLayout addressRow; //收货人信息
	private TextView titleTab;
	private LinearLayout titleRow1;
	private TextView presetTab;
	private LinearLayout presetRow1;
	private LinearLayout titleRow2;
	private LinearLayout presetRow2;
	private EditText titleEdit; //发票抬头
	private LinearLayout titleRow3;
	private LinearLayout presetRow3;
	private TextView presetValue1, presetValue2, presetValue3;
	private ImageView addressIcon; //地址icon
	private TextView receiverNameView; //姓名
	private TextView receiverPhoneView; //手机号码
	private TextView addressView; //详细地址
	private Button confirmButton;
	
	private InvoiceVO invoice;
	private AddressVO address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public String getTitleText() {
		return "发票信息";
	}

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.invoice_detail, null);
	}

	public void initViews() {

		// Both extras are optional, and each null check below skips its prefill.
		invoice = (InvoiceVO) getIntent().getSerializableExtra("INVOICE_TITLE");
		address = (AddressVO) getIntent().getSerializableExtra("INVOICE_ADDRESS");
		// 发票信息
		presetRow1 = (LinearLayout) findViewById(R.id.invoice_preset_1);
		titleTab = (TextView) findViewById(R.id.invoice_type_norm_ill);
		titleRow1 = (LinearLayout) findViewById(R.id.invoice_tab_1);
		presetTab = (TextView) findViewById(R.id.invoice_type_preset_ill);
		presetRow2 = (LinearLayout) findViewById(R.id.invoice_preset_2);
		titleRow2 = (LinearLayout) findViewById(R.id.invoice_tab_2);
		titleEdit = (EditText) findViewById(R.id.invoice_title_edt);
		presetRow3 = (LinearLayout) findViewById(R.id.invoice_preset_3);
		presetValue1 = (TextView) findViewById(R.id.invoice_preset_value_1);
		presetValue2 = (TextView) findViewById(R.id.invoice_preset_value_2);
		presetValue3 = (TextView) findViewById(R.id.invoice_preset_value_3);
		titleRow3 = (LinearLayout) findViewById(R.id.invoice_title_3);
		// 收货人
		addressIcon = (ImageView) findViewById(R.id.invoice_address_location_icon);
		receiverNameView = (TextView) findViewById(R.id.invoice_address_receiver_name);
		receiverPhoneView = (TextView) findViewById(R.id.invoice_address_receiver_phone);
		addressView = (TextView) findViewById(R.id.invoice_address_detail);
		confirmButton = (Button) findViewById(R.id.invoice_title_comfirm);
		addressRow = (LinearLayout) findViewById(R.id.invoice_address);
		
		addressRow.setOnClickListener(this);
		presetTab.setOnClickListener(this);
		titleTab.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		addressIcon.setOnClickListener(this);
		
		// When an invoice is passed in, its title is filled in and the title rows replace the
		// presets, the same state the first tab sets.
		if (invoice != null) {
			titleEdit.setText(invoice.getInvoiceTitle());
			presetRow1.setVisibility(View.INVISIBLE);
			presetRow2.setVisibility(View.INVISIBLE);
			presetRow3.setVisibility(View.INVISIBLE);
			titleRow1.setVisibility(View.VISIBLE);
			titleRow2.setVisibility(View.VISIBLE);
			titleRow3.setVisibility(View.VISIBLE);
		}
		if (address != null) {
			receiverNameView.setText(address.getReceiverName());
			receiverPhoneView.setText(address.getReceiverPhone());
			// The four address parts are joined without separators, e.g. province A, city B,
			// district C and address D display as ABCD.
			addressView.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
		}
	}

	@Override
	public void onClick(View v) {
		// The address row and icon have no case below, so only super.onClick sees their clicks.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.invoice_type_norm_ill:
			// 显示抬头输入
			presetRow1.setVisibility(View.INVISIBLE);
			presetRow2.setVisibility(View.INVISIBLE);
			presetRow3.setVisibility(View.INVISIBLE);
			titleRow1.setVisibility(View.VISIBLE);
			titleRow2.setVisibility(View.VISIBLE);
			titleRow3.setVisibility(View.VISIBLE);
			break;
		case R.id.invoice_type_preset_ill: //预置
			// 预置发票信息
			presetRow1.setVisibility(View.VISIBLE);
			presetRow2.setVisibility(View.VISIBLE);
			presetRow3.setVisibility(View.VISIBLE);
			titleRow1.setVisibility(View.INVISIBLE);
			titleRow2.setVisibility(View.INVISIBLE);
			titleRow3.setVisibility(View.INVISIBLE);
			break;
		case R.id.invoice_title_comfirm: //确定发票信息
			// The first title row's visibility records which tab is active; INVISIBLE keeps the
			// layout space, so the two groups of rows swap in place.
			if(titleRow1.getVisibility()==View.VISIBLE){
				if (UiUtils.isEmpty(titleEdit.getText().toString())) {
					ResponseErrorHandler.showError(this, "请输入发票抬头", "");
				}else{
					InvoiceVO vo = new InvoiceVO();
					vo.setInvoiceTitle(titleEdit.getText().toString());
					Intent intent = new Intent();
					intent.putExtra("INVOICE_INFO", vo);
					// The caller has to check for result code 2, and the title is the only field
					// set on the returned invoice.
					setResult(2, intent);
					finish();	
				}
			}else{
				// Preset mode sets no result, so the caller receives the default cancelled result
				// with no data.
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && resultCode == 1001) {
			if (data != null) {
				AddressVO address = (AddressVO) data.getSerializableExtra("AddressVO");
			}
		}
	}
}
