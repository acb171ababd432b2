/*
 * Asks for confirmation before deleting an address. A tap opens the confirm dialog through UiUtils
 * with the owning adapter's context, a cancel and a confirm label, and passes confirmListener
 * along to the dialog.
 */
package com.dorsania.nongshang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorsania.nongshang.util.UiUtils;

class DeleteConfirmClickListener implements OnClickListener {
	private final OnClickListener confirmListener;
	final AddressListAdapter owner;

	DeleteConfirmClickListener(AddressListAdapter addressListAdapter, OnClickListener confirmListener) {
		this.owner = addressListAdapter;
		this.confirmListener = confirmListener;
	}

	@Override
	public void onClick(View v) {
		UiUtils.showConfirmDialog(this.owner.context, true, "", "您确认要删除该地址吗？ ", "取消", "确认",
				confirmListener, "");
	}
}
