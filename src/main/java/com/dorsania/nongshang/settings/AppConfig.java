/*
 * Holds process-wide settings as public static fields that any class can read or change, kept only
 * in memory. The directory paths are built from the external storage root at class load: with a
 * root of /sdcard, appDir is /sdcard/nongshang/, dataDir /sdcard/nongshang/data/ and picDir
 * /sdcard/nongshang/data/pic/.
 */
package com.dorsania.nongshang.settings;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {


    public static final String externalStorageDir = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    /**
     * Static fields initialize in textual order, so appDir must stay above dataDir and
     * downloadDir, and dataDir above picDir; placed below, they would be read as null and the path
     * would begin with null.
     */
    public static String appDir = externalStorageDir + "/nongshang/";
    public static String lastToken = "";
    public static boolean debugMode = false;
    public static String lastError = "";
    public static String dataDir = appDir + "data/";
    public static String picDir = dataDir + "pic/";
    public static String downloadDir = appDir + "download/";
    public static String ignoreVersionCheckKey = "IGNORE_CHECK_VERSION_CODE";
    public static String currentUserNameKey = "CURRENT_USER_NAME";
    public static double freight = -1;
    public static double freeFreightAmount = -1;
    public static String termsOfService = "";
    public static int timeout = 1000;
    public static String[] provinceNames;
    public static Map<String, String[]> primaryArrayMap = new HashMap<>();
    public static Map<String, String[]> secondaryArrayMap = new HashMap<>();
    public static boolean primaryFlag = false;

    public static boolean secondaryFlag = false;
    public static Long lastTime = 0L;
    public static boolean showAmountFlag = false;
    public static boolean initialized = false;
    public static boolean bugtagsEnabled = false;
}
