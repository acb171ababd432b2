/*
 * Gson TypeToken that captures List<AddressVO>, so JSON arrays can be parsed into address lists
 * despite generic erasure.
 */
package com.dorsania.nongshang.my;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.AddressVO;

import java.util.List;

class AddressListTypeToken extends TypeToken<List<AddressVO>> {
    final AddressListActivity activity;

    AddressListTypeToken(AddressListActivity activity) {
        super();
        this.activity = activity;
    }
}
