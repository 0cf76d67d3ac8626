/*
 * Stand-in for com.webengage.sdk.android.User (WebEngage SDK, not served here). No analytics
 * server is behind it: user details are only written to the debug log.
 */
package com.webengage.sdk.android;

import android.util.Log;

import java.util.Map;

public class User {
    private static final String TAG = "WebEngage";

    User() {
    }

    public void setFirstName(String firstName) {
        Log.d(TAG, "setFirstName " + firstName);
    }

    public void setEmail(String email) {
        Log.d(TAG, "setEmail " + email);
    }

    public void setPhoneNumber(String phoneNumber) {
        Log.d(TAG, "setPhoneNumber " + phoneNumber);
    }

    public void setBirthDate(String birthDate) {
        Log.d(TAG, "setBirthDate " + birthDate);
    }

    public void setAttribute(String name, Object value) {
        Log.d(TAG, "setAttribute " + name + "=" + value);
    }

    public void setAttributes(Map<String, ?> attributes) {
        Log.d(TAG, "setAttributes " + attributes);
    }
}
