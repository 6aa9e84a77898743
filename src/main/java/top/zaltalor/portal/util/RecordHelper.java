/*
 * Persists whether the user has agreed to the protocol, as the boolean "PROTOCOL" in the private
 * "status" preferences; isAgree reads it with false as the default, and updateAgree sets it to
 * true with a synchronous commit.
 */
package top.zaltalor.portal.util;

import android.content.Context;
import android.content.SharedPreferences;

import top.zaltalor.portal.app.PortalApplication;

public class RecordHelper
{
    private static final String TAG = RecordHelper.class.getName();

    public static boolean isAgree(){
        SharedPreferences sharedPreferences = PortalApplication.getApp().getSharedPreferences("status",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("PROTOCOL",false);
    }

    public static void updateAgree(){
        SharedPreferences sharedPreferences = PortalApplication.getApp().getSharedPreferences("status",
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("PROTOCOL",true).commit();
    }
}
