/*
 * Process-wide handler for uncaught exceptions: getInstance lazily creates one shared instance,
 * and init installs it as the default handler for every thread. On an uncaught exception it prints
 * the stack trace, calls finishAllActivities on the application and then kills its own process.
 */
package com.dorsania.nongshang.util;

import android.content.Context;

import com.dorsania.nongshang.MyApplication;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    private static CrashHandler instance;

    private Context context;

    public static CrashHandler getInstance() {

        if (instance == null) {
            instance = new CrashHandler();

        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;

        // The previous default is read before replacing it; after the set call the same read would
        // return this object.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        MyApplication.getInstance().finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

}
