/*
 * Writes info-level logs under one shared app tag, putting the caller's tag in front of each
 * message.
 */
package top.zaltalor.portal.turntableview;

import android.util.Log;

import top.zaltalor.portal.app.constant.Constants;

public class LoggerUtil {

    public static void i(String tag, Object msg) {
        Log.i(Constants.LOG_TAG, tag + ": " + msg);
    }
}
