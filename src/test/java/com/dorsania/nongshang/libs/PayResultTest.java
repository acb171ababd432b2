/*
 * Feeds PayResult reply strings of the form resultStatus={…};memo={…};result={…} and checks the
 * status and result it pulls out of the braces, including empty braces and a null or empty reply.
 */
package com.dorsania.nongshang.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorsania.nongshang.AppTestBase;
import com.dorsania.nongshang.alipay.PayResult;

import org.junit.Test;

public class PayResultTest extends AppTestBase {

    @Test
    public void readsStatusAndResultOfAlipayReplies() {
        // The result holds quotes, ampersands and percent escapes, so the check shows that the
        // text between the braces comes back unchanged.
        String orderInfo = "out_trade_no=\"T1\"&subject=\"苹果\"&total_fee=\"95.0\"&sign=\"a%3D%3D\"&sign_type=\"RSA\"";
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={" + orderInfo + "}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals(orderInfo, paid.getResult());

        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());
    }

    @Test
    public void emptyReplyHasNoStatus() {
        // A null or empty reply gives a null status instead of an exception.
        assertNull(new PayResult(null).getResultStatus());
        assertNull(new PayResult("").getResultStatus());
    }
}
