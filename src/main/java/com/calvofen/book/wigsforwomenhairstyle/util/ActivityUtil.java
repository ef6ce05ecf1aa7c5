/*
 * Static helpers the activities call during set-up: configure asks once per call for
 * external-storage write access when it is missing, and trigger takes an activity and does
 * nothing.
 */
package com.calvofen.book.wigsforwomenhairstyle.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Screen set-up shared by the activities. trigger is a stand-in for the interstitial ad service,
 * which is not part of this project: it shows no ad.
 */
public class ActivityUtil {
    /**
     * Request code that ResultActivity.onRequestPermissionsResult handles.
     */
    private static final int REQUEST_PERMISSION = 102;

    /**
     * Asks for write access to external storage, where the editor saves, unless it is granted.
     */
    public static void configure(Activity activity) {
        // Checked on every call, so a granted permission skips the request and a refused one is
        // requested again each time.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request runs asynchronously: configure returns at once and the answer reaches
            // the activity's onRequestPermissionsResult later.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    /**
     * Where the app shows its interstitial ad; the ad service is not rebuilt here, so nothing
     * is shown.
     */
    public static void trigger(Activity activity) {
    }
}
