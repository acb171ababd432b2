/*
 * Hook with an empty default; override onTabSelected to act after TabFragmentSwitcher has shown a
 * tab's fragment.
 */
package com.dorsania.nongshang.adapter;

import android.widget.RadioGroup;

public class OnTabSwitchListener {
    public void onTabSelected(RadioGroup group, int checkedId, int position){
    }
}
