package com.dorsania.nongshang.my;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.AddressVO;

import java.util.List;

class AddressTypeToken extends TypeToken<List<AddressVO>> {
    final AddressListActivity activity;

    AddressTypeToken(AddressListActivity activity) {
        super();
        this.activity = activity;
    }
}
