/*
 * Binds address records to rows and routes taps on their controls. Each bind fills the receiver
 * fields, shows the default marker and checkbox from the isDefault flag, shows the edit block only
 * when editable, and attaches fresh listeners that carry that row's address. The delete tap goes
 * through a confirm listener that wraps a listener holding a Message with the address in obj, for
 * the handler given at construction.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.AddressVO;

import java.util.List;

/**
 * 地址列表适配器: edit, delete and default controls show only when editable.
 */
public class AddressListAdapter extends BaseAdapter {
	Context context;
	Handler handler;
	private final boolean editable;
	private List<AddressVO> addresses;

	public AddressListAdapter(Context context, Handler handler, boolean editable) {
		this.context = context;
		this.handler = handler;
		this.editable = editable;
	}

	public void setAddresses(List<AddressVO> addresses) {
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		// An unset list counts as empty, so the adapter can be attached before setAddresses is
		// called.
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, so every view below is reset on each bind, including visibility
			// in both states.
			convertView = View.inflate(context, R.layout.item_address, null);
		}
		AddressVO address = addresses.get(position);
		// Only the exact string "Y" marks a default; null or any other value reads as not default.
		boolean isDefault = "Y".equals(address.getIsDefault());
		((TextView) convertView.findViewById(R.id.tv_receiver_name)).setText(address.getReceiverName());
		((TextView) convertView.findViewById(R.id.tv_receiver_phone)).setText(address.getReceiverPhone());
		((TextView) convertView.findViewById(R.id.tv_address)).setText(address.getProvince()
				+ address.getCity() + address.getDistrict() + address.getAddress());
		convertView.findViewById(R.id.tv_default).setVisibility(isDefault ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.ll_address_edit).setVisibility(editable ? View.VISIBLE : View.GONE);
		ImageView defaultView = (ImageView) convertView.findViewById(R.id.iv_set_default);
		defaultView.setImageResource(isDefault ? R.drawable.icon_checkbox_checked : R.drawable.icon_checkbox_unchecked);
		defaultView.setOnClickListener(new AddressDefaultClickListener(this, address));
		convertView.findViewById(R.id.tv_edit).setOnClickListener(new EditAddressClickListener(this, address));
		Message message = Message.obtain();
		message.obj = address;
		convertView.findViewById(R.id.tv_delete).setOnClickListener(
				new DeleteConfirmClickListener(this, new MessageClickListener(this, message)));
		return convertView;
	}
}
