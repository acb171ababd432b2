/*
 * Walks the address book from the My tab: sets a new default, deletes, edits and adds an address
 * with each validation toast, then reopens the list in choose mode and checks that tapping a row
 * returns that address as the result. AddressListActivity.addressList is a static list that each
 * screen refills from the server, so every step waits on its size or contents rather than on the
 * views.
 */
package com.dorsania.nongshang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.AddressVO;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AddressTest extends MyTestBase {

    @Test
    public void setsDefaultDeletesEditsAndAddsAddresses() {
        AddressListActivity a = openFromMy(R.id.my_address, AddressListActivity.class);
        ListView list = (ListView) a.findViewById(R.id.lv_addresses);
        // The seeded user starts with two addresses.
        waitUntil("addresses", () -> AddressListActivity.addressList.size() == 2);

        row(list, 1).findViewById(R.id.iv_set_default).performClick();
        // Making row 1 the default also takes the flag off row 0.
        waitUntil("new default", () -> "Y".equals(AddressListActivity.addressList.get(1).getIsDefault()));
        assertEquals("N", AddressListActivity.addressList.get(0).getIsDefault());

        // Row 0 is now the former default; deleting it after the dialog's left-button confirm
        // leaves the new default as the only row, which the next step edits.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        confirmDialog(R.id.left);
        waitUntil("deleted", () -> AddressListActivity.addressList.size() == 1);

        row(list, 0).findViewById(R.id.tv_edit).performClick();
        NewAddressActivity edit = startNext(NewAddressActivity.class);
        type(edit, R.id.editText_address, "南大街21号");
        edit.findViewById(R.id.textView_save).performClick();
        waitUntil("edited", edit::isFinishing);

        NewAddressActivity add = tap(a, R.id.rl_address_add, NewAddressActivity.class);
        // The save checks run in a fixed order of name, phone, region, then detail, so each toast
        // only appears once every earlier field is valid; reordering these steps changes which
        // message shows.
        expectToast(add, R.id.textView_save, "收货人不能为空");
        type(add, R.id.editText_name, "李四");
        type(add, R.id.editText_phone, "1234567");
        expectToast(add, R.id.textView_save, "请填写正确的手机号");
        type(add, R.id.editText_phone, "13700000003");
        expectToast(add, R.id.textView_save, "所在地区有误");
        add.findViewById(R.id.textView_region).performClick();
        assertTrue(add.areaPopup.isShowing());
        // Submitting the area popup without turning any wheel takes the first province, city and
        // district, as the next check expects.
        add.areaPopup.getContentView().findViewById(R.id.pop_area_btn_submit).performClick();
        assertEquals("北京市北京市东城区", text(add, R.id.textView_region));
        expectToast(add, R.id.textView_save, "详细地址不能为空");
        type(add, R.id.editText_address, "长安街1号");
        add.findViewById(R.id.textView_save).performClick();
        waitUntil("added", add::isFinishing);

        // as OrderConfirmActivity opens it to choose the delivery address
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
                .putExtra("ADDRESS_FROM", "CHOOSE_ADDRESS");
        AddressListActivity choose = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        // The choose-mode screen refills the shared static list; after one delete and one add it
        // holds two entries again, the edited one first and the new one second.
        waitUntil("addresses", () -> AddressListActivity.addressList.size() == 2);
        List<AddressVO> addresses = AddressListActivity.addressList;
        assertEquals("南大街21号", addresses.get(0).getAddress());
        assertEquals("北京市", addresses.get(1).getProvince());
        ListView chooseList = (ListView) choose.findViewById(R.id.lv_addresses);
        // Position 1 is the address added above; choosing it finishes the screen with result code
        // 0 and the address under the AddressVO extra.
        chooseList.performItemClick(null, 1, 1);
        assertTrue(choose.isFinishing());
        assertEquals(0, shadowOf(choose).getResultCode());
        assertEquals("长安街1号", ((AddressVO) shadowOf(choose).getResultIntent().getSerializableExtra("AddressVO")).getAddress());
    }
}
