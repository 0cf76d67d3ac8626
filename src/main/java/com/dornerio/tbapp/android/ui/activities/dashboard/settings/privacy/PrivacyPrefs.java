/*
 * Reads and writes the notification, sound and vibration switches by passing each call straight to
 * the static MySharedPreferences store, so values persist there and are shared with any other
 * reader of that store.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.privacy;

import android.content.Context;

import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ProfileApi;

public class PrivacyPrefs {

    /**
     * The context argument is not kept, so every getter and setter works only through the shared
     * store at call time.
     */
    public PrivacyPrefs(Context context) {
        new ProfileApi();
    }

    public boolean isNotificationEnabled() {
        return MySharedPreferences.isNotificationEnabled();
    }

    public boolean isSoundEnabled() {
        return MySharedPreferences.isSoundEnabled();
    }

    public boolean isVibrateEnabled() {
        return MySharedPreferences.isVibrationEnabled();
    }

    public void setNotificationEnabled(boolean isEnabled) {
        MySharedPreferences.setNotificationEnabled(isEnabled);
    }

    public void setSoundEnabled(boolean isEnabled) {
        MySharedPreferences.setSoundEnabled(isEnabled);
    }

    public void setVibrateEnabled(boolean isEnabled) {
        MySharedPreferences.setVibrationEnabled(isEnabled);
    }
}
