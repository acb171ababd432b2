/*
 * Captures the generic type List<AddressVO> so Gson can turn a JSON array into address objects.
 */
package com.dorsania.nongshang.shopping;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.AddressVO;

import java.util.List;

class AddressListTypeToken extends TypeToken<List<AddressVO>> {
	final OrderConfirmActivity activity;
	
	AddressListTypeToken(OrderConfirmActivity activity) {
		this.activity = activity;
	}
}
