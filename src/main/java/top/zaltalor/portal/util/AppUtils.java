/*
 * Reads app-wide facts through PortalApplication's context: an id kept in the status preferences
 * file, and this package's version name and code.
 */
package top.zaltalor.portal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

import top.zaltalor.portal.app.PortalApplication;
import top.zaltalor.portal.app.constant.Constants;

public class AppUtils {

    /**
     * A random id made on first use and kept in preferences, so it stays the same on this install.
     */
    public static String getUniqueID() {
        SharedPreferences sp = PortalApplication.getContext().getSharedPreferences(
                Constants.FILE_NAME.FILE_NAME_STATUS, Context.MODE_PRIVATE);
        // The null default marks the first call, which makes and saves the id.
        String id = sp.getString("UNIQUE_ID", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is on disk before it is returned.
            sp.edit().putString("UNIQUE_ID", id).commit();
        }
        return id;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = PortalApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is checked; it is rethrown unchecked so the two callers need
            // no try block.
            throw new IllegalStateException(e);
        }
    }
}
