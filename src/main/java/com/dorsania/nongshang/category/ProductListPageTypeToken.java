package com.dorsania.nongshang.category;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.ProductDetailVO;

import java.util.List;

/**
 * gson解析
 *
 */
class ProductListPageTypeToken extends TypeToken<List<ProductDetailVO>> {

    /**
     * The subclass lets Gson read List<ProductDetailVO> from getType(). The activity field is not
     * used for that.
     */
    final ProductListActivity activity;

    ProductListPageTypeToken(ProductListActivity activity) {
        this.activity = activity;
    }
}
