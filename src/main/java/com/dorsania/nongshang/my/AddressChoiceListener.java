/*
 * Returns the tapped address from the list screen to its caller and closes the list; the mode
 * string given at construction picks the result code.
 */
package com.dorsania.nongshang.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AddressChoiceListener implements AdapterView.OnItemClickListener {
    final AddressListActivity activity;
    private final String choiceType;

    AddressChoiceListener(AddressListActivity activity, String choiceType) {
        this.activity = activity;
        this.choiceType = choiceType;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Intent intent = new Intent();
        // The position indexes the static addressList directly, so that list must hold the same
        // rows, in the same order, as the adapter.
        intent.putExtra("AddressVO", AddressListActivity.addressList.get(position));// 地址列表
        // INVOICE answers with code 1001 and CHOOSE_ADDRESS with 0; matching ignores case, and any
        // other mode leaves the tap without effect.
        if ("INVOICE".equalsIgnoreCase(choiceType)) {
            activity.setResult(1001, intent);
            activity.finish();
        }
        if ("CHOOSE_ADDRESS".equalsIgnoreCase(choiceType)) {
            activity.setResult(0, intent);
            activity.finish();
        }
    }
}
