/*
 * Logs in, which opens and closes screens, then checks that SdkConfig's static session counter is
 * still zero and that no .um file sits in the app's files directory.
 */
package com.dorsania.nongshang.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorsania.nongshang.AppTestBase;
import com.dorsania.nongshang.MainActivity;
import com.talmetec.agent.SdkConfig;

import java.io.File;

import org.junit.Test;

public class AnalyticsQuietTest extends AppTestBase {

    @Test
    public void screensComingAndGoingRecordNoSession() {
        MainActivity main = login();
        assertEquals(0, SdkConfig.sessionCount);
        assertFalse(new File(main.getFilesDir(), ".um").exists());
    }
}
