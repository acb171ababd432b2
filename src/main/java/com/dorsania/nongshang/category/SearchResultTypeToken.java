package com.dorsania.nongshang.category;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.ProductDetailVO;

import java.util.List;

/**
 * gson解析
 *
 */
class SearchResultTypeToken extends TypeToken<List<ProductDetailVO>> {

    /**
     * The subclass lets Gson read List<ProductDetailVO> from getType(). The activity field is
     * unused.
     */
    final SearchActivity activity;

    SearchResultTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
