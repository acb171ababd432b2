/*
 * Shows one product and lets the user choose a specification, set a quantity and add it to the
 * cart. On creation, initViews requests the product detail and, if AppConfig has no cached copy,
 * the terms text; loadSkus then requests the SKU list. Every reply comes back through onSuccess
 * and is routed by its ACTION_* request code. The SKU reply fills specification and seeds
 * selectedAttrs from the cheapest SKU. The selection goes to SpecificationChooseActivity and comes
 * back in onActivityResult, and addToCart turns it into one SKU with findMatchingSku before
 * posting.
 */
package com.dorsania.nongshang.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.ProductDetailVO;
import com.dorsania.nongshang.entity.SerializableMap;
import com.dorsania.nongshang.entity.SpecificationVO;
import com.dorsania.nongshang.login.LoginActivity;
import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.util.DensityUtils;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;
import com.dorsania.nongshang.view.AddAndSubView;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情Activity
 */
public class ProductDetailActivity extends ActivitySupport implements ResultCallback {
	
	//请求码：商品详情、加入购物车、SKU
	private final int ACTION_DETAIL = 0, ACTION_CART = 1, ACTION_SKU = 2,
	//加载服务条款	
	ACTION_TERMS = 3;
	
	//商品id
	private String productId;
	/**
	 * Parsed product detail, null until the ACTION_DETAIL reply arrives; it is passed as an extra
	 * to the specification screen.
	 */
	private ProductDetailVO product;
	private List<String> tags = new ArrayList<String>();
	//商品构成属性
	public SpecificationVO specification;
	/**
	 * Request code for the specification screen; onActivityResult checks it together with result
	 * code 1.
	 */
	public final int REQUEST_SPEC = 2;
	
	private ViewPager imagePager;
	ImagePagerAdapter imageAdapter;
	//商品图片数
	int imageCount;
	//当前页
	int currentPosition;
	/** 商品图片页码指示器 */
	TextView pageIndicator;
	
	//商品名
	private TextView nameText;
	/** 商品摘要信息 */
	private TextView summaryText;
	//零售价格显示
	private TextView salePriceText, salesVolumeText;
	//市场价格显示
	private TextView marketPriceText;
	private ScrollView scrollView;
	//数量-加数加号
	private LinearLayout numberContainer;
	//加入购物车，立即购买
	private TextView addToCartButton, buyNowButton;
	//规格按钮
	private TextView specButton;
	//已选规格文本
	private TextView selectedSpecText;
	private RelativeLayout specLayout;
	//图文详情
	private TextView descriptionButton;
	//猜你喜欢product
	private GridView recommendGrid;
	private ProductAdapter recommendAdapter;
	
	private TextView termsText;
	
	/**
	 * Quantity to add; it starts at 1, the same value the quantity widget is created with.
	 */
	int quantity = 1;
	//立即购买：加入购物车后进入购物车
	private boolean buyNow;
	
	//被选中的skuAttrs的属性名、值
	public Map<String, String> selectedAttrs = new HashMap<String, String>();
	
	List<ProductDetailVO> recommendItems = new ArrayList<ProductDetailVO>();
	
	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_product_detail, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The caller must supply the PRODUCTDETAIL_PRODUCTID extra; with no extras at all,
		// getExtras() returns null and this line throws.
		productId = getIntent().getExtras().getString("PRODUCTDETAIL_PRODUCTID");
		
		// initViews must run first, because it finds the views that the replies write to and sends
		// the detail and terms requests.
		initViews();
		
		//加载SKU
		loadSkus();
	}
	
	/**
	 * 	初始化
	 */
	private final void initViews() {
		imagePager = (ViewPager)findViewById(R.id.product_detail_images);
		pageIndicator = (TextView)findViewById(R.id.product_detail_page_indicator);
		summaryText = (TextView)findViewById(R.id.product_detail_summary);
		nameText = (TextView)findViewById(R.id.product_detail_name);
		marketPriceText = (TextView)findViewById(R.id.product_detail_marketprice);
		salePriceText = (TextView)findViewById(R.id.product_detail_price);
		salesVolumeText = (TextView)findViewById(R.id.product_detail_sales_volume);
		specButton = (TextView)findViewById(R.id.product_detail_spec_button);
		selectedSpecText = (TextView)findViewById(R.id.product_detail_spec);
		specLayout = (RelativeLayout)findViewById(R.id.product_detail_spec_layout);
		descriptionButton = (TextView)findViewById(R.id.product_detail_description_button);
		numberContainer = (LinearLayout)findViewById(R.id.product_detail_number_container);
		recommendGrid = (GridView)findViewById(R.id.product_detail_recommend_gridview);
		scrollView = (ScrollView)findViewById(R.id.product_detail_scrollview);
		addToCartButton = (TextView)findViewById(R.id.product_detail_add_to_cart);
		buyNowButton = (TextView)findViewById(R.id.product_detail_buy_now);
		termsText = (TextView)findViewById(R.id.product_detail_terms_text);
		
		//规格加载前禁用
		specButton.setEnabled(false);
		
		//加数加号
		AddAndSubView mAddAndSubView = new AddAndSubView(this,1);
		// The quantity widget is created with 1 so that it agrees with the initial quantity field.
		numberContainer.addView(mAddAndSubView);
		mAddAndSubView.setOnNumChangeListener(new NumChangeListener(this));
		
		//事件监听
		specLayout.setOnClickListener(this);
		// The activity itself handles these clicks in onClick, switching on the view id.
		addToCartButton.setOnClickListener(this);
		buyNowButton.setOnClickListener(this);
		descriptionButton.setOnClickListener(this);
		
		//商品主图
		imageAdapter = new ImagePagerAdapter(this);
		// The pager starts empty; image URLs are set when the detail reply arrives.
		imagePager.setAdapter(imageAdapter);
		imagePager.setOnPageChangeListener(new PageChangeListener(this));
		
		recommendAdapter = new ProductAdapter(this);
		recommendGrid.setAdapter(recommendAdapter);
		
		// The reply is parsed by handleProductData once onSuccess sees ACTION_DETAIL.
		RequestParams params = new RequestParams();
		params.add("productId", productId);
		NetworkClient.requestPostWithContext(this, "正在加载...", "http://shop.example:8180/shop/async/product/item", params, ACTION_DETAIL, this);
		
		//ScrollView先于子View获取焦点
		setupScrollView();
		
		// The terms text is cached in AppConfig.termsOfService, so it is fetched only while that
		// cache is empty; later screens show the cached text straight away.
		if(UiUtils.isEmpty(AppConfig.termsOfService)) {
			NetworkClient.requestGet("http://shop.example:8180/shop/async/common/code/APPCODE/TERM_OF_SERVICE", ACTION_TERMS, this);
		}else{
			termsText.setText(AppConfig.termsOfService);
		}
	}
	
	@Override
	public String getTitleText() {
		return "商品详情";
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.product_detail_buy_now://立即购买
			// Buy now checks login before adding; plain add-to-cart relies on the login check
			// inside addToCart.
			if(TextUtils.isEmpty(app.accessToken)){
				startActivity(new Intent(this,LoginActivity.class));
			}else{
				//加入购物车，成功后回到主页的购物车
				buyNow = true;
				// onSuccess reads buyNow when the cart reply arrives to decide whether to jump to
				// the cart tab.
				addToCart();
			}
			break;
		case R.id.product_detail_add_to_cart://加入购物车
			// Cleared so that an earlier buy-now tap does not cause a redirect after a plain add.
			buyNow = false;
			addToCart();
			break;
		case R.id.product_detail_description_button://图文详情
			Intent intent = new Intent(this,DetailDesriptionActivity.class);
			intent.putExtra("PRODUCTDETAIL_PRODUCTID", productId);
			startActivity(intent);
			break;
		case R.id.product_detail_spec_layout://商品构成属性
			// An empty selectedAttrs means either the SKUs have not loaded yet or the default SKU
			// has no attributes, so there is nothing to choose.
			if(selectedAttrs.isEmpty()) Toast.makeText(this, "暂无其他规格~", Toast.LENGTH_SHORT).show();
			else {
				Intent i = new Intent(this,SpecificationChooseActivity.class);
				i.putExtra("PRODUCTDETAIL", product);
				i.putExtra("SPECIFICATIONVO", specification);
				/** 用Bundle携带系列化数据类型 */
				Bundle bundle = new Bundle();  
                // The map is wrapped in SerializableMap so it can travel in a Bundle; the chooser
                // returns it the same way, under SKUNAMES.
                SerializableMap map = new SerializableMap();
                map.setMap(selectedAttrs); 
                bundle.putSerializable("SKUNAMES", map);  
				i.putExtra("BUNDLE", bundle);
				// The chosen attributes come back in onActivityResult under REQUEST_SPEC.
				startActivityForResult(i, REQUEST_SPEC);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取商品所有SKU
	 */
	private final void loadSkus() {
		RequestParams params = new RequestParams();
		params.add("productId", productId);
		NetworkClient.requestPostWithContext(this, "正在加载...", "http://shop.example:8180/shop/async/product/sku", params, ACTION_SKU, this);
	}
	
	/**
	 * 	加入到购物车
	 */
	private final void addToCart() {
		// specification stays null until the SKU reply has been parsed.
		if(specification == null) {
			Toast.makeText(this, "该商品暂无可售的规格~", Toast.LENGTH_SHORT).show();
			return;
		}
		// A null result, or a SKU without an id, means no concrete variant matches the current
		// attribute choice.
		SpecificationVO.Sku selectedSku = findMatchingSku(specification, selectedAttrs);
		if(selectedSku == null || selectedSku.getId() == null) {
			Toast.makeText(this, "请选择规格~", Toast.LENGTH_SHORT).show();
			return;
		}
		//必须已登录
		if(app.accessToken ==  null || "".equals(app.accessToken)){
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		RequestParams params = new RequestParams();
		params.add("skuId", selectedSku.getId());
		params.add("quantity", quantity + "");
		// The toast and the buy-now redirect happen in onSuccess under ACTION_CART.
		NetworkClient.requestPostWithContext(this, "正在添加...", "http://shop.example:8180/shop/async/shop-cart/add", params, ACTION_CART, this);
	}
	
	/**
	 * 找到与selectedAttrs匹配的SKU
	 */
	public final static SpecificationVO.Sku findMatchingSku(SpecificationVO spec, Map<String, String> selectedAttrs) {
		// Returns the first SKU whose every attribute name/value pair appears in selectedAttrs;
		// extra selected entries are ignored. For example, {color=red, size=L} matches both a SKU
		// with [color=red] and one with [color=red, size=L], whichever comes first in the list. A
		// SKU with an empty attribute list matches any selection. Any exception during the search
		// gives null.
		try{
			//查找sku
			List<SpecificationVO.Sku> skuList = spec.getSkus();
			for(SpecificationVO.Sku sku : skuList) {
				List<SpecificationVO.SkuAttr> skuAttrs = sku.getSkuAttrs();
				// A SKU with null attributes is accepted only when it is the sole SKU.
				if(skuAttrs == null && skuList.size() == 1) {
					return sku;
				}
				//是否全部都被满足
				boolean satisfied = true;
				for(SpecificationVO.SkuAttr attr : skuAttrs) {
					String attrName = attr.getAttrName();
					String attrValue = attr.getAttrValue();
					//覆盖到selectedAttrs，是否满足
					boolean matched = false;
					for(Map.Entry<String, String> entry : selectedAttrs.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						if(key.equals(attrName) && value.equals(attrValue)) {
							matched = true;
							break;
						}
					}
					// One unmatched attribute rejects this SKU, and the search moves on to the
					// next one.
					if(!matched) {
						satisfied = false;
						break;
					}
				}
				if(satisfied) {
					return sku;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return null;
	}
	
	@Override
	public void onSuccess(int requestCode, String responseBody) {
		// Replies are JSON objects with a string status and message. Only status "200" counts as
		// success, and a missing status stays empty and takes the error path.
		try {
			String status = "",message = "";
			JSONObject jobj = new JSONObject(responseBody);
			if(jobj.has("status")){
				status = jobj.getString("status");
			}
			if(jobj.has("message")){
				message = jobj.getString("message");
			}
			if("200".equals(status)) {
				switch(requestCode) {
				case ACTION_DETAIL://商品详情
					handleProductData(jobj);
					break;
				case ACTION_CART:
					Toast.makeText(this, "添加成功~", Toast.LENGTH_SHORT).show();
					// Buy now asks the application to finish the activities above
					// MainActivity.instance, then selects the cart tab by performing a click on
					// its radio button.
					if(buyNow) {
						//回到主页
						app.finishActivitiesAbove(MainActivity.instance);
						
						MainActivity.cartRadioButton.performClick();
					}
					break;
				case ACTION_SKU://SKU
					handleSkuData(jobj);
					break;
				case ACTION_TERMS:
					// The terms text comes from data.codeDesc and is cached in AppConfig, so later
					// detail screens skip the request.
					JSONObject 	data = null;
					if(jobj.has("data")){
						data = jobj.getJSONObject("data");
					}
					if(data != null) {
						AppConfig.termsOfService = data.getString("codeDesc");
						termsText.setText(AppConfig.termsOfService);
					}
					break;
				default:
					break;
				}
			}else {
				// A non-200 status shows the server message along with the status.
				ResponseErrorHandler.showError(this, message,status);
				return;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *	加载SKU
	 * @param jobj
	 * @throws JSONException
	 */
	private final void handleSkuData(JSONObject jobj)throws JSONException {
		// getString also returns the text of a nested JSON object, which Gson then parses.
		String json = jobj.getString("data");
		specification = new Gson().fromJson(json, SpecificationVO.class);
		if(specification != null) {
			//默认选中零售价格最低的sku
			SpecificationVO.Sku sku = specification.getSkus().get(0);
			for(int i = 1;i < specification.getSkus().size();i++){
				SpecificationVO.Sku sku1 = specification.getSkus().get(i);
				//获取零售价格最低的
				if(sku.getRetailPrice().compareTo(sku1.getRetailPrice()) > 0){
					sku = sku1;
				}
			}
			//记录默认sku的属性
			if(sku.getSkuAttrs() != null) {
				for(SpecificationVO.SkuAttr attr : sku.getSkuAttrs()) {
					selectedAttrs.put(attr.getAttrName(), attr.getAttrValue());
				}
			}
			updateSelectedText(selectedAttrs);
			// The spec button is enabled only after a specification has been parsed.
			specButton.setEnabled(true);
		}
	}
	
	/**
	 * 	加载商品详情数据
	 * @param jobj
	 * @throws JSONException
	 */
	private final void handleProductData(JSONObject jobj)throws JSONException {
		String json = jobj.getString("data");
		product = new Gson().fromJson(json, ProductDetailVO.class);
		nameText.setText(product.getProductName());
		if(UiUtils.isEmpty(product.getSummary())){
			//没有摘要信息则隐藏
			summaryText.setVisibility(View.GONE);
		}else{
			//显示摘要信息
			summaryText.setText(product.getSummary() == null ? "" : product.getSummary());
		}
		summaryText.setText(product.getSummary()== null ? "" : product.getSummary());
		// Prices are shown rounded to two decimals with HALF_UP; for example, 12.5 becomes 12.50.
		marketPriceText.setText("市场价 ￥ " + new BigDecimal(product.getRetailPrice()).setScale(2, RoundingMode.HALF_UP).toString());
		marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		//隐藏市场价
		marketPriceText.setVisibility(View.GONE);
		//若RetailPrice与FixedPrice相等，则只显示一个优惠价；否则，显示价格区间
		if((new BigDecimal(product.getRetailPrice()).setScale(2, RoundingMode.HALF_UP).toString()).equals(
				(new BigDecimal(product.getFixedPrice())).setScale(2, RoundingMode.HALF_UP).toString())){
			// Reached when the retail and fixed prices are equal after rounding to two decimals,
			// so only one price is shown.
			salePriceText.setText("优惠价 ￥ " + new BigDecimal(product.getRetailPrice()).setScale(2, RoundingMode.HALF_UP).toString());
		}
		else{
			// Otherwise a range is shown as retail then fixed, for example 9.90 - 12.00, in that
			// order whichever is larger.
			salePriceText.setText("优惠价 ￥ " + new BigDecimal(product.getRetailPrice()).setScale(2, RoundingMode.HALF_UP).toString() + " - "+new BigDecimal(product.getFixedPrice())
					.setScale(2, RoundingMode.HALF_UP).toString());
		}
		salesVolumeText.setText("已售 " + product.getSalesVolume() + " 笔");
		
		// The image list goes to the pager even when it is empty; the page indicator is set to
		// 1/total only when there is at least one image.
		imageAdapter.setImageUrls(product.getImagesUrl());
		/** 显示图片页码 */
		if(product.getImagesUrl() != null && product.getImagesUrl().size() > 0) {
			imageCount = product.getImagesUrl().size();
			pageIndicator.setText("1/" + imageCount);
		}
		
		recommendItems = product.getRecommItems();
		recommendAdapter.setProducts(recommendItems);
		
		// Sizes the grid to fit every recommendation in one row: one 80dp column per item plus one
		// more column's width. For example, 4 items give 5 × 80dp. Fixed column width with
		// NO_STRETCH keeps the columns from widening.
		int width = (recommendAdapter.getCount() + 1) * DensityUtils.dpToPx(this, 80.0F);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		recommendGrid.setLayoutParams(lp);
		recommendGrid.setColumnWidth(DensityUtils.dpToPx(this, 80.0F));
		recommendGrid.setStretchMode(GridView.NO_STRETCH);
		recommendGrid.setNumColumns(GridView.AUTO_FIT);
		recommendGrid.setOnItemClickListener(new RelatedItemClickListener(this));
	}
	
	/**
	 * 	更新已选规格信息
	 */
	private final void updateSelectedText(Map<String, String> attrs) {
		// Builds "name:value; " for each entry in the map's iteration order; for example,
		// {color=red} gives "color:red; ". An empty map resets the button label and colour but
		// leaves the old selected text in place.
		if(attrs != null && attrs.size() > 0) {
			String selected = "";
			for(Map.Entry<String, String> e : attrs.entrySet()) {
				selected += (e.getKey() + ":" + e.getValue()+ "; ");
			}
			specButton.setText("已选择");
			selectedSpecText.setText(selected);
		}else{
			specButton.setText("规格");
			specButton.setTextColor(Color.parseColor("#323232"));
		}
	}

	@Override
	public void onFailure(int requestCode, int errorCode, String errorMsg) {
		// Network failures use the same error display, with the numeric error code passed as text.
		ResponseErrorHandler.showError(this, errorMsg,errorCode +"");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1, set by the chooser's confirm button, carries a selection; backing
		// out returns no data and leaves selectedAttrs unchanged.
		if(data != null && requestCode == REQUEST_SPEC && resultCode == 1){
			Bundle bundle = data.getBundleExtra("BUNDLE");
			SerializableMap s = (SerializableMap)bundle.getSerializable("SKUNAMES");
			// Replaces the map reference with the one returned by the chooser, then refreshes the
			// label.
			selectedAttrs = s.getMap();
			//更新商品规格显示
			updateSelectedText(selectedAttrs);
		}
	}
	/**
	 * scrollview设置焦点
	 * 
	 */
	private void setupScrollView() {
		// The ScrollView takes focus ahead of its children, so no child view gets the initial
		// focus.
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new TouchFocusListener(this));
	}
}
