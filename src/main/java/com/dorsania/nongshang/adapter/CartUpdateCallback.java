/*
 * Handles the server's reply to a cart quantity update: it parses the JSON body, writes the new
 * quantity into the item only when the status is "200", and reports the outcome to CartAdapter's
 * Handler.
 */
package com.dorsania.nongshang.adapter;

import com.dorsania.nongshang.entity.CartItemVO;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;

import org.json.JSONObject;

class CartUpdateCallback implements ResultCallback {
    private final CartItemVO cartItem;
    private final String quantity;
	final CartAdapter cartAdapter;

    CartUpdateCallback(CartAdapter cartAdapter,CartItemVO cartItem,String quantity){
		this.cartAdapter = cartAdapter;
        this.cartItem = cartItem;
        this.quantity = quantity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject jsonObj = new JSONObject(content);

            // getString throws when "status" is absent, which falls to the catch below and posts
            // message 2.
            String status = jsonObj.getString("status");
            String message = "";
            if (jsonObj.has("message")) {
                message = jsonObj.getString("message");
            }

            if ("200".equals(status)) {
                // quantity was built from an int in CartNumChangeListener, so parsing it back
                // yields that same number.
                cartItem.setQuantity(Integer.parseInt(quantity));
				cartAdapter.handler.sendEmptyMessage(0);
            } else {
				cartAdapter.handler.sendEmptyMessage(2);
				ResponseErrorHandler.showError(cartAdapter.context, message, status);
			}

        } catch (Exception e) {
            e.printStackTrace();
            cartAdapter.handler.sendEmptyMessage(2);
        }

    }

    @Override
    public void onFailure(int statusCode, int returnCode, String content) {

        // A failed request shows the response body with the return code as text.
        ResponseErrorHandler.showError(cartAdapter.context, content, returnCode + "");
    }
}
