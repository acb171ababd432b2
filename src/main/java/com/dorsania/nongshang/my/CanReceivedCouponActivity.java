/*
 * Lists coupons the user can claim and claims one when it is tapped. An empty access token sends
 * the user to LoginActivity instead. Request 0 loads the list into a list shared with
 * CouponAdapter, and an empty view is shown when there is nothing to list. Request 1 claims the
 * tapped coupon while the list is disabled. On success, only the local status changes to "D", with
 * no reload from the server. The list is re-enabled on every reply path.
 */
package com.dorsania.nongshang.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.CouponAdapter;
import com.dorsania.nongshang.entity.CouponVO;
import com.dorsania.nongshang.login.LoginActivity;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CanReceivedCouponActivity
        extends ActivitySupport
        implements AdapterView.OnItemClickListener, ResultCallback
{
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced,
     * which keeps the adapter in step.
     */
    public List<CouponVO> coupons = new ArrayList();
    private CouponAdapter couponAdapter;
    private ListView couponList;
    private RelativeLayout emptyView;
    Handler handler = new CanReceivedCouponHandler(this);
    /**
     * Index into coupons of the coupon being claimed; it is -1 until the first claim starts.
     */
    int selectedPosition = -1;

    @Override
    public View createContentView()
    {
        return View.inflate(this, R.layout.can_received_couponlist, null);
    }

    @Override
    public String getTitleText()
    {
        return "领取优惠券";
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without a token, LoginActivity opens, and the early return skips building the views and
        // loading the list.
        if (TextUtils.isEmpty(this.app.accessToken)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        this.coupons.clear();
        initViews();
    }

    private void initViews()
    {
        this.couponList = ((ListView)findViewById(R.id.lv_coupon));
        this.emptyView = ((RelativeLayout)findViewById(R.id.rl_coupon_empty));

        this.emptyView.setVisibility(View.INVISIBLE);
        this.couponList.setVisibility(View.VISIBLE);

        // An empty header view is added, so adapter positions are one higher than indexes in
        // coupons.
        this.couponList.addHeaderView(new View(this), null, true);
        this.couponList.setHeaderDividersEnabled(true);

        this.couponAdapter = new CouponAdapter(this, this.coupons, this.handler);
        this.couponList.setAdapter(this.couponAdapter);

        this.couponList.setOnItemClickListener(this);

        // Request code 0 marks the list load in onSuccess and onFailure.
        NetworkClient.requestGetWithContext(this, "正在加载...", "http://shop.example:8180/shop/async/user/gift", 0, this);
    }

    protected void onResume()
    {
        super.onResume();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // positions are shifted by one because of the header view
        if ("A".equals(this.coupons.get(position - 1).getStatus()))
        {
            // The list stays disabled until a reply arrives, so a second claim cannot start
            // meanwhile.
            this.couponList.setEnabled(false);
            // The index is kept because the claim reply does not say which coupon was claimed.
            this.selectedPosition = (position - 1);
            RequestParams params = new RequestParams();
            params.add("couponsId", this.coupons.get(position - 1).getId());
            NetworkClient.requestPostWithContext(this, "正在领取...", "http://shop.example:8180/shop/async/user/gift", params, 1, this);
        } else {
            Toast.makeText(this, "你已经领取过了~", Toast.LENGTH_SHORT).show();
        }
    }

    public void onSuccess(int requestCode, String content)
    {
        Gson gson = new Gson();
        try {
            String status = "";
            String message = "";
            JSONObject obj = new JSONObject(content);
            if (obj.has("status")) {
                status = obj.getString("status");
            }
            if (obj.has("message")) {
                message = obj.getString("message");
            }
            if ("200".equals(status)) {
                switch (requestCode) {
                    case 0:
                        if (obj.has("data")) {
                            this.coupons.clear();
                            this.couponList.setVisibility(View.VISIBLE);
                            this.emptyView.setVisibility(View.INVISIBLE);
                            // The "data" string is parsed into a list using the type from
                            // CanReceivedCouponTypeToken.
                            List couponVOs = gson.fromJson(obj.getString("data"), new CanReceivedCouponTypeToken(this).getType());
                            this.coupons.addAll(couponVOs);
                            this.couponAdapter.notifyDataSetChanged();
                        } else {
                            // A reply without "data" empties the list and shows the empty view
                            // instead.
                            this.coupons.clear();
                            this.couponAdapter.notifyDataSetChanged();
                            this.couponList.setVisibility(View.INVISIBLE);
                            this.emptyView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        // Marking the coupon "D" locally makes a later tap on it show the
                        // already-claimed toast.
                        this.coupons.get(this.selectedPosition).setStatus("D");
                        this.couponAdapter.notifyDataSetChanged();
                        this.couponList.setEnabled(true);
                        Toast.makeText(this, "领取成功~", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                // A non-200 reply re-enables the list so the user can try again.
                this.couponList.setEnabled(true);
                ResponseErrorHandler.showError(this, message, status);
            }
        }
        catch (JSONException e)
        {
            this.couponList.setEnabled(true);
            e.printStackTrace();
        }
    }

    public void onFailure(int requestCode, int statusCode, String content)
    {
        ResponseErrorHandler.showError(this, content, statusCode + "");
        this.couponList.setEnabled(true);
        // Only a failed load swaps in the empty view; a failed claim leaves the list visible.
        if (requestCode == 0) {
            this.couponList.setVisibility(View.INVISIBLE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
