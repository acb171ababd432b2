/*
 * Shows the user's membership level. One GET fetches a VipDetailVO holding the total score, the
 * current level id and the list of levels. onSuccess stores that object in the user details and
 * fills the header, discount, score description and progress bar. The current level is the list
 * entry whose id equals the detail's level, and updateLevelView highlights up to four level icons
 * by their list position. With no matching level the page shows a starting tier labelled v0 and
 * measures progress against the first level's minimum score.
 */
package com.dorsania.nongshang.my;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.VipDetailVO;
import com.dorsania.nongshang.entity.VipVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MemberActivity extends ActivitySupport implements ResultCallback {

	public final int requestVipCode = 1;

	private ImageView avatarView;
	private TextView levelTag;
	private TextView sumScoreText;
	private TextView levelNameText;
	private TextView level1Text;
	private ImageView levelIcon1;
	private TextView level2Text;
	private ImageView levelIcon2;
	private TextView level3Text;
	private ImageView levelIcon3;
	private TextView level4Text;
	private ImageView levelIcon4;
	private TextView discountText;
	private TextView scoreDescText;
	private ProgressBar progressBar;

	/**
	 * Set only when a list entry matches the detail's level. While it is null, onSuccess takes the
	 * v0 branch.
	 */
	private VipVO currentVip = null;

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_member, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	private void initViews() {

		avatarView = (ImageView) findViewById(R.id.avatar_iv);
		levelTag = (TextView) findViewById(R.id.level_tv);
		sumScoreText = (TextView) findViewById(R.id.sumscore_tv);
		levelNameText = (TextView) findViewById(R.id.levelname_tv);
		level1Text = (TextView) findViewById(R.id.level1_tv);
		levelIcon1 = (ImageView) findViewById(R.id.level_icon1);
		level2Text = (TextView) findViewById(R.id.level2_tv);
		levelIcon2 = (ImageView) findViewById(R.id.level_icon2);
		level3Text = (TextView) findViewById(R.id.level3_tv);
		levelIcon3 = (ImageView) findViewById(R.id.level_icon3);
		level4Text = (TextView) findViewById(R.id.level4_tv);
		levelIcon4 = (ImageView) findViewById(R.id.level_icon4);
		discountText = (TextView) findViewById(R.id.discount_tv);
		scoreDescText = (TextView) findViewById(R.id.desc_tv);
		progressBar = (ProgressBar) findViewById(R.id.pb);

		requestVipList();
	}

	private void requestVipList() {

		String url = "http://api.example:8180/shop/async/user/vip";
		// requestVipCode is not checked in onSuccess, so every successful reply is parsed as VIP
		// data.
		NetworkClient.requestGet(url, requestVipCode, this);
	}

	@Override
	public String getTitleText() {
		return "农术商城会员";
	}

	/**
	 * List position i maps to icon and text pair i+1 and to tag "v" followed by i+1, and entries
	 * past the fourth are skipped. The entry matching current gets the highlighted icon and orange
	 * text; the others get the plain icon and gray text. Only the match sets levelNameText and its
	 * left drawable.
	 */
	private void updateLevelView(VipVO current, List<VipVO> vipList) {
		for (int i = 0; i < vipList.size(); i++) {
			VipVO vip = vipList.get(i);
			Drawable draw = null;
			switch (i) {
			case 0:
				if (null != current && current.getId().equals(vip.getId())) {
					levelIcon1.setImageResource(R.drawable.rank_1_h);
					level1Text.setTextColor(getResources().getColor(R.color.orange));
					levelNameText.setText(vip.getLevelName());
					levelTag.setText("v1");
					draw = getResources().getDrawable(R.drawable.rank_1_h);
				} else {
					levelIcon1.setImageResource(R.drawable.rank_1);
					level1Text.setTextColor(getResources().getColor(R.color.gray));
				}
				break;
			case 1:
				if (null != current && current.getId().equals(vip.getId())) {
					levelIcon2.setImageResource(R.drawable.rank_2_h);
					level2Text.setTextColor(getResources().getColor(R.color.orange));
					levelNameText.setText(vip.getLevelName());
					levelTag.setText("v2");
					draw = getResources().getDrawable(R.drawable.rank_2_h);
				} else {
					levelIcon2.setImageResource(R.drawable.rank_2);
					level2Text.setTextColor(getResources().getColor(R.color.gray));
				}
				break;
			case 2:
				if (null != current && current.getId().equals(vip.getId())) {
					levelIcon3.setImageResource(R.drawable.rank_3_h);
					level3Text.setTextColor(getResources().getColor(R.color.orange));
					levelNameText.setText(vip.getLevelName());
					levelTag.setText("v3");
					draw = getResources().getDrawable(R.drawable.rank_3_h);
				} else {
					levelIcon3.setImageResource(R.drawable.rank_3);
					level3Text.setTextColor(getResources().getColor(R.color.gray));
				}
				break;
			case 3:
				if (null != current && current.getId().equals(vip.getId())) {
					levelIcon4.setImageResource(R.drawable.rank_4_h);
					level4Text.setTextColor(getResources().getColor(R.color.orange));
					levelNameText.setText(vip.getLevelName());
					levelTag.setText("v4");
					draw = getResources().getDrawable(R.drawable.rank_4_h);
				} else {
					levelIcon4.setImageResource(R.drawable.rank_4);
					level4Text.setTextColor(getResources().getColor(R.color.gray));
				}
				break;
			default:
				break;
			}
			if (null != draw) {
				// setCompoundDrawables draws with whatever bounds the drawable already has, so the
				// bounds must be set first or the icon does not show.
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				levelNameText.setCompoundDrawables(draw, null, null, null);
			}
		}
	}

	@Override
	public void onSuccess(int requestCode, String responseMessage) {
		Gson gson = new Gson();
		try {
			JSONObject json = new JSONObject(responseMessage);
			if (json.has("data")) {
				String dataJson = json.getString("data");

				VipDetailVO detailVO = gson.fromJson(dataJson, VipDetailVO.class);
				UserSession.getUserDetails().setVipDetailVO(detailVO);
				ImageLoader.getInstance().displayImage(MyApplication.getInstance().getUserDetails().getHeadIcon(), avatarView,
						MyApplication.getProductImageOptions());
				sumScoreText.setText(
						BigDecimal.valueOf(detailVO.getSumScore()).setScale(0) + "分");

				for (VipVO vip : detailVO.getVipList()) {
					// A null level never matches, which leaves currentVip null.
					if (null != detailVO.getLevel() && detailVO.getLevel().equals(vip.getId())) {
						currentVip = vip;
						UserSession.getUserDetails().setVipVO(currentVip);
						break;
					}
				}
				// Keeps two significant digits, rounding half up. For a score of 150 and a maximum
				// of 400, the ratio 0.375 becomes 0.38, which gives a progress of 38.
				MathContext mc = new MathContext(2, RoundingMode.HALF_UP);
				if (null != currentVip) {
					levelTag.setVisibility(View.VISIBLE);
					levelNameText.setText(currentVip.getLevelName());
					// A discount of 100 means full price. Any other value is divided by 10 with
					// one decimal place, so 85 shows as 8.5折 and 90 as 9.0折.
					if (currentVip.getDiscount() == 100) {
						discountText.setText("无折扣");
					} else {
						discountText.setText(
								BigDecimal.valueOf(currentVip.getDiscount())
										.divide(BigDecimal.valueOf(10))
										.setScale(1) + "折");
					}
					scoreDescText.setText(currentVip.getScoreDesc());
					updateLevelView(currentVip, detailVO.getVipList());
					// When the level has no usable maximum score, the bar is simply set to half.
					if (UiUtils.isEmpty(currentVip.getMaxScore()) || (currentVip.getMaxScore() == 0)) {
						progressBar.setProgress(50);
					} else {
						BigDecimal percent = BigDecimal.valueOf(detailVO.getSumScore())
								.divide(BigDecimal.valueOf(currentVip.getMaxScore()), mc)
								.multiply(BigDecimal.valueOf(100));
						// Any ratio under 1 percent, including a score of 0, is raised to 1 so the
						// bar still shows a sliver.
						if (percent.compareTo(BigDecimal.valueOf(1)) < 0) {
							percent = BigDecimal.valueOf(1);
						}
						progressBar.setProgress(Integer.valueOf(percent.setScale(0, RoundingMode.HALF_UP).toString()));
					}
				} else {

					levelTag.setText("v0");
					levelNameText.setText("初始会员");
					discountText.setText("无折扣");
					// Reads the first level's minimum score. An empty level list throws here, and
					// the catch below only logs it, leaving the remaining views unset.
					scoreDescText.setText("0-" + detailVO.getVipList().get(0).getMinScore());

					BigDecimal sumScore = BigDecimal.valueOf(detailVO.getSumScore());
					BigDecimal minScore = BigDecimal.valueOf(detailVO.getVipList().get(0).getMinScore());
					// A score of 30 against a first minimum of 200 gives 0.15, and the bar shows
					// 15.
					BigDecimal ratio = sumScore.setScale(0).divide(minScore, mc);
					BigDecimal percent = ratio.multiply(BigDecimal.valueOf(100));
					progressBar.setProgress(Integer.parseInt(percent.setScale(0, RoundingMode.HALF_UP).toString()));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int statusCode, String responeMessage) {
		// Only an error message is shown, and the views keep whatever they last displayed.
		ResponseErrorHandler.showError(MemberActivity.this, responeMessage, statusCode + "");
	}

}
