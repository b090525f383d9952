/*
 * Checks by package name whether another app is installed and starts its launcher activity.
 * appInstalledOrNot answers by whether the package manager finds the package, and openApp asks it
 * for that package's launch intent.
 */
package com.cyrivan.quranwithurdutranslationvideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class OpenOtherApplication {

    // Tells whether packageName is installed on this device.
    public static boolean appInstalledOrNot(String packageName, Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Starts the launch activity of an installed package.
    public static void openApp(String packageName, Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher activity gives no intent, and then nothing happens.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
