/*
 * Edits the profile from the My tab and checks both the screen and the server. The nickname, sex
 * and birthday edits each save on their own, so the test polls whoami until the birthday has
 * arrived before it reads the other fields. The avatar test answers the pick and crop intents the
 * screen starts with a media URI and a 200×200 bitmap. It then polls until the server reports an
 * uploaded head icon that the local session also holds.
 */
package com.dorsania.nongshang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.view.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends MyTestBase {

    @Test
    public void editsNicknameSexAndBirthday() throws Exception {
        IndividualActivity ind = openFromMy(R.id.rl_user, IndividualActivity.class);
        // Dates are compared through the same yyyy-MM-dd format on both sides, so the check
        // follows the machine's time zone rather than a fixed string.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("老王", text(ind, R.id.tv_nickname));
        assertEquals("男", text(ind, R.id.tv_sex));
        assertEquals(day.format(new Date(631152000000L)), text(ind, R.id.tv_birthday));

        NickNameActivity nick = tap(ind, R.id.rl_nickname, NickNameActivity.class);
        type(nick, R.id.editText_nickname, "王");
        // One character is below the two-character minimum.
        expectToast(nick, R.id.btn_right, "昵称长度限定2-10个字符");
        type(nick, R.id.editText_nickname, "王 大");
        // The space is not an allowed character, so this name is refused even though its length
        // fits.
        expectToast(nick, R.id.btn_right, "用户名可由中英文、数字、“_”、“-”组成");
        type(nick, R.id.editText_nickname, "王大锤");
        nick.findViewById(R.id.btn_right).performClick();
        waitUntil("nickname saved", nick::isFinishing);

        SexChoiceActivity sex = tap(ind, R.id.rl_sex, SexChoiceActivity.class);
        // The second sex row is saved as N on the server, as the final check confirms.
        sex.findViewById(R.id.sex_choice_two_rl).performClick();
        waitUntil("sex saved", sex::isFinishing);

        ind.findViewById(R.id.rl_birthday).performClick();
        assertTrue(ind.timePicker.isShowing());
        WheelView year = (WheelView) ind.timePicker.getContentView().findViewById(R.id.year);
        // Turning the year wheel back one item and submitting writes a 1989 date into the field at
        // once; the server copy follows later.
        year.setCurrentItem(year.getCurrentItem() - 1);
        ind.timePicker.getContentView().findViewById(R.id.btnSubmit).performClick();
        String birthday = text(ind, R.id.tv_birthday);
        assertTrue(birthday, birthday.startsWith("1989-"));

        // Any error while polling, including a reply with no birthday, counts as not yet saved, so
        // the wait keeps trying.
        waitUntil("profile on the server", () -> {
            try {
                return birthday.equals(day.format(new Date(whoami().getLong("birthday"))));
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("王大锤", whoami().getString("nickName"));
        assertEquals("N", whoami().getString("sex"));
    }

    @Test
    public void uploadsACroppedAvatar() throws Exception {
        IndividualActivity ind = openFromMy(R.id.rl_user, IndividualActivity.class);
        ind.findViewById(R.id.rl_avatar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content holds one layout, and its first child is the choice that starts an
        // ACTION_PICK.
        ViewGroup choices = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        choices.getChildAt(0).performClick();

        Intent pick = shadowOf(ind).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image comes back as a media content URI, and the screen passes it on to a
        // crop request.
        shadowOf(ind).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(ind).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The crop result carries the bitmap under data, and the screen uploads that bitmap.
        shadowOf(ind).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        waitUntil("avatar on the server", () -> {
            try {
                // A head icon under /shop/images/u marks an uploaded avatar.
                return whoami().getString("headIcon").contains("/shop/images/u");
            } catch (Exception e) {
                return false;
            }
        });
        // The local session must hold the same icon path the server reports.
        assertEquals(whoami().getString("headIcon"), UserSession.getUserDetails().getHeadIcon());
    }
}
