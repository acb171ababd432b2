/*
 * Turns messages from the address list into server requests. Message 2 deletes the address carried
 * in msg.obj, and message 4 makes that address the default. Both report back to
 * AddressListActivity under the same number as the message, so its callback can tell the two
 * replies apart.
 */
package com.dorsania.nongshang.my;

import android.os.Handler;
import android.os.Message;

import com.dorsania.nongshang.entity.AddressVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.loopj.android.http.RequestParams;

class AddressListHandler extends Handler {
    final AddressListActivity activity;

    AddressListHandler(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both handled cases need msg.obj to be an AddressVO, and its id is the only value sent.
        AddressVO address = (AddressVO) msg.obj;
        switch (msg.what) {
            case 2: {
                RequestParams params = new RequestParams();
                params.add("addressId", address.getId());
                NetworkClient.requestPost("http://store.example:8180/shop/async/user/addressDel", params, 2, activity);
                break;
            }
            case 4:
                try {
                    RequestParams params = new RequestParams();
                    params.add("addressId", address.getId());
                    // Unlike the delete, this request passes the activity as context and shows a
                    // progress text while it runs.
                    NetworkClient.requestPostWithContext(activity, "正在设置...", "http://store.example:8180/shop/async/user/addressDefault", params, 4, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

}
