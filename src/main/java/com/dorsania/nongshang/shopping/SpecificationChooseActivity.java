/*
 * Lets the user pick one value for each specification attribute and hands the choice back to the
 * product screen. It reads the product, the specification and the current selection map from the
 * intent. It then shows the first image and the price of the SKU that matches the selection, and
 * builds one row of value buttons per attribute, highlighting values already chosen. The confirm
 * button returns the map under SKUNAMES with result code 1, while the back button finishes without
 * a result.
 */
package com.dorsania.nongshang.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.ProductDetailVO;
import com.dorsania.nongshang.entity.SerializableMap;
import com.dorsania.nongshang.entity.SpecificationVO;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.view.FlowLayoutView;

import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 	商品规格Activity
 */
public class SpecificationChooseActivity extends ActivitySupport {
	private ProductDetailVO product;
	SpecificationVO specification;
	TextView priceText;
	
	private ImageView productImage;
	private TextView productNameText;
	private LinearLayout attrContainer;
	
	/** 被选中的spec属性 */
	public Map<String, String> selectedAttrs;
	
	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_specification_choose, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before buildAttrViews, which reads the specification and
		// selectedAttrs filled in there.
		initViews();
		buildAttrViews();
	}
	
	/**
	 * 	初始化
	 */
	private void initViews() {
		rightButton.setText("确定");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		
		productImage = (ImageView)findViewById(R.id.product_image);
		productNameText = (TextView)findViewById(R.id.product_detail_name);
		priceText = (TextView)findViewById(R.id.specification_price);
		attrContainer = (LinearLayout)findViewById(R.id.specification_attr_contanier);
		
		product = (ProductDetailVO)getIntent().getExtras().get("PRODUCTDETAIL");
		specification = (SpecificationVO)getIntent().getExtras().get("SPECIFICATIONVO");
		// The caller must supply the BUNDLE extra holding SKUNAMES, because it is read before any
		// null check.
		selectedAttrs = ((SerializableMap)getIntent().getBundleExtra("BUNDLE").getSerializable("SKUNAMES")).getMap();
		if(product != null && specification != null && selectedAttrs != null) {
			//商品图片
			if(product.getImagesUrl() != null && product.getImagesUrl().size() > 0) {
				ImageLoader.getInstance().displayImage(product.getImagesUrl().get(0), productImage, MyApplication.getAvatarOptions());
			}
			
			productNameText.setText(product.getProductName());
			//查找当前选中规格对应的SKU
			SpecificationVO.Sku selectedSku = ProductDetailActivity.findMatchingSku(specification, selectedAttrs);
			if(selectedSku != null) {
				// A discount fixed price takes precedence over the retail price; either one is
				// rounded HALF_UP to two decimals.
				if(selectedSku.getDiscountInfo() != null && 
						selectedSku.getDiscountInfo().getFixedPrice() != null) {
					priceText.setText("￥ " + selectedSku.getDiscountInfo().getFixedPrice().setScale(2, RoundingMode.HALF_UP).toString());
				}else{
					priceText.setText("￥ " + selectedSku.getRetailPrice().setScale(2, RoundingMode.HALF_UP).toString());
				}
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right://确定
			Intent i = new Intent();
			/** 用Bundle携带系列化数据类型 */
			Bundle bundle = new Bundle();  
            SerializableMap map = new SerializableMap();
            map.setMap(selectedAttrs);  
            bundle.putSerializable("SKUNAMES", map);  
            i.putExtra("BUNDLE", bundle);
			// ProductDetailActivity reads the map only for result code 1.
			setResult(1, i);
			finish();
			break;
		case R.id.btn_left:
			//点击左上角返回，不回传值
			finish();
		default:
			break;
		}
	}

	@Override
	public String getTitleText() {
		return "规格";
	}
	
	/**
	 * 构建属性按钮
	 */
	private void buildAttrViews() {
		//类别属性分类选择
		if(specification == null || specification.getType() == null) {
			// Without a specification type there are no attributes to list, so the screen reports
			// this and closes.
			ResponseErrorHandler.showError(this, "暂无规格", "");
			finish();
			return;
		}
		// Each Attr becomes one row; the row's FlowLayoutView is tagged with the attribute name,
		// which is the key the selection map uses.
		List<SpecificationVO.Attr> attr = specification.getType().getAttr();
		//商品具体信息选择规格
		for(int i = 0;i < attr.size();i++){
			View convertView = View.inflate(this, R.layout.specification_attr_item, null);
			TextView attrNameText = (TextView)convertView.findViewById(R.id.specification_attr_name);
			FlowLayoutView flowLayout = (FlowLayoutView)convertView.findViewById(R.id.flow_layout);
			attrNameText.setText(attr.get(i).getAttrName());
			flowLayout.setTag(attr.get(i).getAttrName());
			
			// One margin object is shared by every value button in this row: 20px on each side,
			// 10px top and bottom.
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 20;
			params.rightMargin = 20;
			params.topMargin = 10;
			params.bottomMargin = 10;
			//每种属性值
			for(String value : attr.get(i).getAttrValue()) {
				TextView attrValueText = (TextView)View.inflate(this, R.layout.specification_attr_value_item, null);
				attrValueText.setText(value);
				attrValueText.setTag(value);
				attrValueText.setOnClickListener(new SpecificationClickListener(this,flowLayout));
				//查找「selectedAttrs」
				for(Map.Entry<String, String> e : selectedAttrs.entrySet()) {
					String key = e.getKey();
					String v = e.getValue();
					if(((String)flowLayout.getTag()).equals(key) &&
							attrValueText.getText().toString().equals(v)) {
						attrValueText.setBackgroundResource(R.drawable.red_border);
						attrValueText.setTextColor(Color.parseColor("#ffffff"));
					}
				}
				flowLayout.addView(attrValueText, params);
			}
			attrContainer.addView(convertView);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		selectedAttrs.clear();
	}
}
