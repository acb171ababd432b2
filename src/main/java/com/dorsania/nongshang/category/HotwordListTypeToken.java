/*
 * Gives Gson the generic type List<HotwordVO>, which a plain Class object cannot carry, for
 * parsing hot-word replies.
 */
package com.dorsania.nongshang.category;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.HotwordVO;

import java.util.List;

/**
 * gson解析
 *
 */
class HotwordListTypeToken extends TypeToken<List<HotwordVO>> {

    final SearchActivity activity;

    HotwordListTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
