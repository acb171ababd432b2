/*
 * Shows the user's profile page: avatar, nickname, coupon count, VIP level icon and per-status
 * order badges, with rows that open the related activities. Loading starts in onResume through
 * initData, which sends a request only when an access token exists. onSuccess stores the parsed
 * UserDetailsVO in MyApplication, then sends a second request for VIP details, and that reply sets
 * the level icon and redraws the page through initShow. The request ids INIT_INFORMATION and
 * INIT_VIP let the single callback tell the two replies apart.
 */
package com.dorsania.nongshang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.UserDetailsVO;
import com.dorsania.nongshang.entity.VipDetailVO;
import com.dorsania.nongshang.entity.VipVO;
import com.dorsania.nongshang.login.LoginActivity;
import com.dorsania.nongshang.my.AddressListActivity;
import com.dorsania.nongshang.my.CouponActivity;
import com.dorsania.nongshang.my.IndividualActivity;
import com.dorsania.nongshang.my.MemberActivity;
import com.dorsania.nongshang.my.SettingActivity;
import com.dorsania.nongshang.my.SuggestActivity;
import com.dorsania.nongshang.shopping.MyOrdersActivity;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;

import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyFragment extends Fragment implements View.OnClickListener, ResultCallback {
    private ImageView userhead;
    private TextView username, myAddress, coupon, individual, recevingNb, onshipNb,
            acceptNb, unPaidNb;
    private RelativeLayout userInformation, rlCoupon, setting, suggest, member, rlBookdinner;
    private View view;
    private ImageView level;
    private VipVO vipVO = null;
    /**
     * Request id for the user-details call. onSuccess switches on it to parse the reply as
     * UserDetailsVO.
     */
    public final int INIT_INFORMATION = 1;
    /**
     * Request id for the VIP call, which is sent only after a user-details reply has been stored.
     */
    public final int INIT_VIP = 2;
    private RelativeLayout rlOnPay, rlReceiving, rlOnShip, rlAccept;
    private LinearLayout llMyorder;
    /**
     * Set by setUserVisibleHint. onResume reloads only while it is true, and it starts false.
     */
    private Boolean isVisibleToUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_my, container, false);
        // This must follow inflation, because initView looks up children of view and ends by
        // drawing the cached user details.
        initView();
        return view;
    }

    /**
     * Binds the widgets and routes all their clicks to this fragment's onClick. It then calls
     * initShow, so the page shows the user details already held in MyApplication before any
     * network reply.
     */
    private void initView() {
        rlBookdinner = (RelativeLayout) view.findViewById(R.id.rl_bookdinner);
        individual = (TextView) view.findViewById(R.id.individual);
        userInformation = (RelativeLayout) view.findViewById(R.id.rl_user);
        userhead = (ImageView) view.findViewById(R.id.user_head);
        username = (TextView) view.findViewById(R.id.tv_username);
        rlCoupon = (RelativeLayout) view.findViewById(R.id.rl_coupon);
        coupon = (TextView) view.findViewById(R.id.coupon);
        setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        suggest = (RelativeLayout) view.findViewById(R.id.rl_suggest);
        myAddress = (TextView) view.findViewById(R.id.my_address);
        member = (RelativeLayout) view.findViewById(R.id.member_centre);
        llMyorder = (LinearLayout) view.findViewById(R.id.all_my_order);
        recevingNb = (TextView) view.findViewById(R.id.receving_nb);
        onshipNb = (TextView) view.findViewById(R.id.onship_nb);
        acceptNb = (TextView) view.findViewById(R.id.accept_nb);
        unPaidNb = (TextView) view.findViewById(R.id.unpaid_nb);

        level = (ImageView) view.findViewById(R.id.level);
        rlReceiving = (RelativeLayout) view.findViewById(R.id.rl_receving_goods);
        rlOnShip = (RelativeLayout) view.findViewById(R.id.rl_onship);
        rlAccept = (RelativeLayout) view.findViewById(R.id.rl_accept);
        rlOnPay = (RelativeLayout) view.findViewById(R.id.rl_UnPaid);

        rlOnPay.setOnClickListener(this);
        rlReceiving.setOnClickListener(this);
        userInformation.setOnClickListener(this);
        rlOnShip.setOnClickListener(this);
        rlAccept.setOnClickListener(this);
        myAddress.setOnClickListener(this);
        individual.setOnClickListener(this);
        member.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        setting.setOnClickListener(this);
        suggest.setOnClickListener(this);
        rlBookdinner.setOnClickListener(this);
        view.findViewById(R.id.not_login).setOnClickListener(this);
        view.findViewById(R.id.tv_login).setOnClickListener(this);
        initShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setUserVisibleHint never calls initData itself, so a tab that becomes visible after
        // resuming refreshes only on its next onResume.
        if (isVisibleToUser) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Each clickable view opens one activity. The order rows pass a STATUS extra (UNPAID,
        // ONSHIP, ACCEPT or SIPN), and rl_bookdinner opens MyOrdersActivity with no extra.
        switch (v.getId()) {
            // Two literal view ids both open LoginActivity. Ids not listed here do nothing.
            case 2131427556:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case 2131427557:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.rl_user:
                startActivity(new Intent(getActivity(), IndividualActivity.class));
                break;
            case R.id.rl_coupon:
                startActivity(new Intent(getActivity(), CouponActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.my_address:
                startActivity(new Intent(getActivity(), AddressListActivity.class));
                break;
            case R.id.individual:
                startActivity(new Intent(getActivity(), IndividualActivity.class));
                break;
            case R.id.member_centre:
                startActivity(new Intent(getActivity(), MemberActivity.class));
                break;
            case R.id.rl_suggest:
                startActivity(new Intent(getActivity(), SuggestActivity.class));
                break;
            case R.id.rl_UnPaid:
                startActivity(new Intent(getActivity(), MyOrdersActivity.class).putExtra("STATUS", "UNPAID"));
                break;
            case R.id.rl_bookdinner:
                startActivity(new Intent(getActivity(), MyOrdersActivity.class));
                break;
            case R.id.rl_onship:
                startActivity(new Intent(getActivity(), MyOrdersActivity.class).putExtra("STATUS", "ONSHIP"));
                break;
            case R.id.rl_accept:
                startActivity(new Intent(getActivity(), MyOrdersActivity.class).putExtra("STATUS", "ACCEPT"));
                break;
            case R.id.rl_receving_goods:
                startActivity(new Intent(getActivity(), MyOrdersActivity.class).putExtra("STATUS", "SIPN"));
                break;
        }
    }


    /**
     * With a non-empty access token, it fetches user details and the reply arrives as
     * INIT_INFORMATION. Without a token, it redraws from the stored details and sends no request.
     */
    private void initData() {
        if (UiUtils.isNotEmpty(MyApplication.getInstance().accessToken)) {
            String url = "http://mall.example:8180/shop/async/user/whoami";
            NetworkClient.requestGet(url, INIT_INFORMATION, this);
        } else {
            initShow();
        }
    }

    /**
     * Reads everything from MyApplication's user details, so the page shows whatever onSuccess
     * last stored. Each order badge is shown only when UiUtils.isNotEmpty accepts its count and
     * the count is not exactly "0": for example, "3" shows the badge with 3 and "0" hides it.
     */
    public void initShow() {
        // Uses the icon_user drawable when no head icon is set. Otherwise ImageLoader loads the
        // image with the product image options.
        if (UiUtils.isNotEmpty(MyApplication.getInstance().getUserDetails().getHeadIcon()))
            ImageLoader.getInstance().displayImage(MyApplication.getInstance().getUserDetails().getHeadIcon(), userhead, MyApplication.getProductImageOptions());
        else userhead.setImageResource(R.drawable.icon_user);
        username.setText(MyApplication.getInstance().getUserDetails().getNickName());
        // The voucher value is joined to the coupon suffix, so for example 2 becomes "2张优惠券".
        coupon.setText(MyApplication.getInstance().getUserDetails().getVoucher() + "张优惠券");

        if (UiUtils.isNotEmpty(MyApplication.getInstance().getUserDetails().getOrderOnshipCount()) && !MyApplication.getInstance().getUserDetails().getOrderOnshipCount().equals("0")) {
            onshipNb.setVisibility(View.VISIBLE);
            onshipNb.setText(MyApplication.getInstance().getUserDetails().getOrderOnshipCount() + "");
        } else onshipNb.setVisibility(View.GONE);

        if (UiUtils.isNotEmpty(MyApplication.getInstance().getUserDetails().getOrderSIPNCount()) && !MyApplication.getInstance().getUserDetails().getOrderSIPNCount().equals("0")) {
            recevingNb.setVisibility(View.VISIBLE);
            recevingNb.setText(MyApplication.getInstance().getUserDetails().getOrderSIPNCount());
        } else recevingNb.setVisibility(View.GONE);

        if (UiUtils.isNotEmpty(MyApplication.getInstance().getUserDetails().getOrderAcceptCount()) && !MyApplication.getInstance().getUserDetails().getOrderAcceptCount().equals("0")) {
            acceptNb.setVisibility(View.VISIBLE);
            acceptNb.setText(MyApplication.getInstance().getUserDetails().getOrderAcceptCount());
        } else acceptNb.setVisibility(View.GONE);
        if (UiUtils.isNotEmpty(MyApplication.getInstance().getUserDetails().getOrderUnpaidCount()) && !MyApplication.getInstance().getUserDetails().getOrderUnpaidCount().equals("0")) {
            unPaidNb.setVisibility(View.VISIBLE);
            unPaidNb.setText(MyApplication.getInstance().getUserDetails().getOrderUnpaidCount());
        } else unPaidNb.setVisibility(View.GONE);
    }

    /**
     * Finds the position of the user's level id in the VIP list and stores the matching VipVO on
     * the user details. It then picks an icon by that position: 0 gives special, and 1 to 3 give
     * star1 to star3.
     */
    private void setVipImage(VipDetailVO result) {
        // Stays -1 when no entry matches, which hides the level icon through the default branch.
        int flag = -1;
        for (int i = 0; i < result.getVipList().size(); i++) {
            VipVO vipVO1 = result.getVipList().get(i);
            if (result != null && result.getLevel() != null && result.getLevel().equals(vipVO1.getId())) {
                flag = i;
                MyApplication.getInstance().getUserDetails().setVipVO(vipVO1);
                break;
            }
        }
        level.setVisibility(View.VISIBLE);
        // The icon depends on the list position, not the id: a match at index 2 shows star2, and a
        // match at index 4 or later hides the icon.
        switch (flag) {
            case 0:
                level.setImageResource(R.drawable.special);
                break;
            case 1:
                level.setImageResource(R.drawable.star1);
                break;
            case 2:
                level.setImageResource(R.drawable.star2);
                break;
            case 3:
                level.setImageResource(R.drawable.star3);
                break;
            default:
                level.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Parses the response envelope, ignores replies that have no data member, and dispatches on
     * requestId. Any parse error is printed and dropped, leaving the page as it was.
     */
    @Override
    public void onSuccess(int requestId, String result) {
        UserDetailsVO userDetailsVO = new UserDetailsVO();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                Gson gson = new Gson();
                String url;
                switch (requestId) {
                    // The new details replace the application-wide copy before the VIP request,
                    // because setVipImage later writes the matched VipVO into that same object.
                    case INIT_INFORMATION:
                        userDetailsVO = gson.fromJson(data.toString(),
                                UserDetailsVO.class);
                        MyApplication.getInstance().setUserDetails(userDetailsVO);
                        url = "http://mall.example:8180/shop/async/user/vip";
                        NetworkClient.requestGet(url, INIT_VIP, this);
                        break;
                    case INIT_VIP:
                        // The VIP details are stored on the user details before setVipImage runs.
                        // initShow then refreshes the text and the badges.
                        VipDetailVO vipDetailVO = gson.fromJson(jsonObject.getString("data"), VipDetailVO.class);
                        MyApplication.getInstance().getUserDetails().setVipDetailVO(vipDetailVO);
                        setVipImage(vipDetailVO);
                        initShow();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both requests report failures here. The error code is passed to ResponseErrorHandler as a
     * String, and no retry is made.
     */
    @Override
    public void onFailure(int requestId, int errCode, String errDesc) {
        ResponseErrorHandler.showError(getActivity(), errDesc, errCode + "");
    }


    /**
     * Only records visibility for onResume and loads no data itself.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }
}
