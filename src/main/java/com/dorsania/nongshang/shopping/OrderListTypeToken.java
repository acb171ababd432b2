/*
 * Captures the generic type List<OrderVO> so Gson can turn a JSON array into order objects.
 */
package com.dorsania.nongshang.shopping;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.OrderVO;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<OrderVO>> {
	final MyOrdersActivity activity;
	
	OrderListTypeToken(MyOrdersActivity activity) {
		this.activity = activity;
	}
}
