/*
 * On a broadcast whose action is UPDATE_PRODUCTLIST_ACTION, reloads ProductListActivity's products
 * from page 1 for the first entry of its shared static categoryList.
 */
package com.dorsania.nongshang.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 商品列表更新广播通知
 */
class ProductListUpdateReceiver extends BroadcastReceiver {


    final ProductListActivity activity;

    ProductListUpdateReceiver(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            if ("UPDATE_PRODUCTLIST_ACTION".equals(intent.getAction())) {
                // Cleared before loading so the new page replaces the old list.
                activity.products.clear();
                activity.pageNo = 1;
                // Reads element 0, so categoryList must hold an entry when the broadcast arrives;
                // each selection in TypeScreenActivity leaves it holding one.
                activity.categoryId = ProductListActivity.categoryList.get(0).getId();
                activity.loadProductsByCategory(activity.pageNo, activity.categoryId);
            }
        }
    }
}
