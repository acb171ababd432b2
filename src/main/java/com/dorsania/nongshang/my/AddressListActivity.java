/*
 * Lists the user's saved addresses and reloads them from the server each time the screen resumes.
 * The list lives in a static field that the adapter displays. Replies with request code 1 or 4
 * replace the list, and code 2 triggers a reload. The "ADDRESS_FROM" extra picks how the adapter
 * is built, and it is also passed to the item click listener. A button opens NewAddressActivity.
 */
package com.dorsania.nongshang.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.AddressListAdapter;
import com.dorsania.nongshang.entity.AddressVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressListActivity
        extends ActivitySupport
        implements ResultCallback
{
    private AddressListAdapter adapter;
    private Handler handler = new AddressListHandler(this);
    private ListView listView;
    private RelativeLayout addAddressButton;
    /**
     * This list is static and shared. initViews clears it, and onSuccess replaces it with a newly
     * parsed list object.
     */
    public static List<AddressVO> addressList = new ArrayList();

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews()
    {
        // When the extra is absent, mode is null; equalsIgnoreCase then returns false, and the
        // adapter gets true.
        String mode = getIntent().getStringExtra("ADDRESS_FROM");

        addressList.clear();
        this.listView = ((ListView)findViewById(R.id.lv_addresses));
        this.listView.setDividerHeight(0);
        // "CHOOSE_ADDRESS", in any letter case, builds the adapter with false; every other value
        // builds it with true.
        if ("CHOOSE_ADDRESS".equalsIgnoreCase(mode)) {
            this.adapter = new AddressListAdapter(this, this.handler, false);
        }
        else {
            this.adapter = new AddressListAdapter(this, this.handler, true);
        }
        this.adapter.setAddresses(addressList);
        this.listView.setAdapter(this.adapter);
        this.addAddressButton = ((RelativeLayout)findViewById(R.id.rl_address_add));
        this.addAddressButton.setOnClickListener(this);
        // The listener receives the same mode string, so choosing an item depends on how the
        // screen was opened.
        this.listView.setOnItemClickListener(new AddressChoiceListener(this, mode));
    }

    private void loadAddressList()
    {
        NetworkClient.requestGetWithContext(this, "正在加载...", "http://shop.example:8180/shop/async/user/addressList", 1, this);
    }

    protected void onResume()
    {
        super.onResume();
        // The reload runs on every resume, so an address added in NewAddressActivity appears when
        // the user comes back.
        loadAddressList();
    }

    private void refreshAddressList() {
        // setAddresses must run again before notifying, because onSuccess assigns a new list
        // object that the adapter would not otherwise hold.
        this.adapter.setAddresses(addressList);
        this.adapter.notifyDataSetChanged();
    }

    public void onClick(View v)
    {
        switch (v.getId()) {
            case 2131427330:
                startActivity(new Intent(this, NewAddressActivity.class));
        }
        // The superclass handler runs after every click, including the one that opened
        // NewAddressActivity.
        super.onClick(v);
    }

    public String getTitleText()
    {
        return "我的地址";
    }

    public void onSuccess(int requestCode, String content)
    {
        Gson gson = new Gson();
        try {
            JSONObject jsonObj = new JSONObject(content);
            JSONArray jsonArray;
            // The reply's status is not checked here; only the request code and the presence of
            // "data" decide the outcome.
            switch (requestCode) {
                case 1:
                    if (jsonObj.has("data")) {
                        jsonArray = jsonObj.getJSONArray("data");
                        addressList.clear();
                        Type listType = new AddressListTypeToken(this).getType();
                        // The JSON array is parsed with the type from AddressListTypeToken into a
                        // new list of AddressVO.
                        addressList = gson.fromJson(jsonArray.toString(), listType);
                        refreshAddressList();
                    }
                    else {
                        // A reply without "data" empties the list, so stale addresses are not left
                        // on screen.
                        addressList.clear();
                        refreshAddressList();
                    }break;
                case 4:
                    if (jsonObj.has("data")) {
                        jsonArray = jsonObj.getJSONArray("data");
                        addressList.clear();
                        Type listType = new AddressListTypeToken(this).getType();
                        addressList = gson.fromJson(jsonArray.toString(), listType);
                        refreshAddressList();
                    }
                    else {
                        addressList.clear();
                        refreshAddressList();
                    }break;
                case 2:
                    // Code 2 does not change the list itself; it fetches a fresh copy from the
                    // server.
                    loadAddressList();

                    break;
            }
        }
        catch (Exception e) {
            // A parse error is only printed, so the list keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    public void onFailure(int requestCode, int statusCode, String content)
    {
        ResponseErrorHandler.showError(this, content, statusCode + "");
    }

    @Override
    public View createContentView()
    {
        return View.inflate(this, R.layout.address_list, null);
    }
}
