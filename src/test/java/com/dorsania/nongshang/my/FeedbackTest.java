/*
 * Submits feedback from the My tab's suggest screen, first empty to get the prompt and then with
 * text. The home purchase-request form is reached by calling HomeFragment.suggestions() on the
 * main screen that openFromMy stored, and it is submitted the same way.
 */
package com.dorsania.nongshang.my;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.fragment.HomeFragment;

import org.junit.Test;

public class FeedbackTest extends MyTestBase {

    @Test
    public void sendsFeedbackFromMyAndPurchaseRequestFromHome() {
        SuggestActivity s = openFromMy(R.id.rl_suggest, SuggestActivity.class);
        expectToast(s, R.id.btn_right, "请给点意见吧~");
        type(s, R.id.message_et, "希望多上些水果");
        expectToast(s, R.id.btn_right, "提交成功");
        assertTrue(s.isFinishing());

        // main is the static that openFromMy sets, so this loop only works after that call.
        for (Fragment f : main.fragments) {
            if (f instanceof HomeFragment) {
                ((HomeFragment) f).suggestions();
            }
        }
        SuggestActivityHome home = startNext(SuggestActivityHome.class);
        type(home, R.id.message_et, "求购有机大米50斤");
        expectToast(home, R.id.btn_right, "提交成功");
        assertTrue(home.isFinishing());
    }
}
