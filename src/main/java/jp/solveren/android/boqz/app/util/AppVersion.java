/*
 * Reads this app's versionCode from the package manager, and falls back to 10000 when the package
 * lookup fails.
 */
package jp.solveren.android.boqz.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {
    public static int getVersionCode(Context context) {
        int version = 10000;

        PackageManager pm = context.getPackageManager();

        PackageInfo appInfo;
        try {
            appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            version = appInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
        }
        // Stays 10000 when getPackageInfo threw NameNotFoundException.
        return version;
    }

}
