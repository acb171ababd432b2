// Stand-in for ShareSDK's entry class (the share service is not served here and not rebuilt):
// there is nothing to initialise; OnekeyShare hands the share to Android's chooser.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
