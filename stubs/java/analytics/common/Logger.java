// Stand-in for the analytics SDK's common library (not in the tree, not served): its logger,
// writing to Android's log.
package analytics.common;

import android.util.Log;

public class Logger {

    public static void d(String message) {
        Log.d("analytics", message);
    }
}
