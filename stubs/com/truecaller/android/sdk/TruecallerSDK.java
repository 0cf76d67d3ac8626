/*
 * Stand-in for com.truecaller.android.sdk.TruecallerSDK (Truecaller SDK 2.x, not served here).
 * Sign-in through Truecaller is not rebuilt: there is no Truecaller account on the device, so the
 * SDK is never usable and every profile request fails with "not signed in".
 */
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class TruecallerSDK {
    private static final String TAG = "TruecallerSDK";
    private static TruecallerSDK instance;

    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static synchronized void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static synchronized TruecallerSDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Please call init() on TruecallerSDK first");
        }
        return instance;
    }

    public static synchronized void clear() {
        instance = null;
    }

    /** No signed-in Truecaller app is present, so the one-tap login cannot be offered. */
    public boolean isUsable() {
        return false;
    }

    public void getUserProfile(Activity activity) {
        Log.d(TAG, "Profile requested from " + activity.getClass().getSimpleName() + ": not signed in");
        scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_USER_NOT_SIGNED_IN));
    }

    /** No Truecaller screen was started, so no result belongs to it. */
    public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Result " + requestCode + "/" + resultCode + " in " + activity.getClass().getSimpleName()
                + " is not a Truecaller result");
        return false;
    }
}
