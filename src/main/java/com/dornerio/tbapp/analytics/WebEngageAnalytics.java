package com.dornerio.tbapp.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.webengage.sdk.android.WebEngage;

import java.util.HashMap;
import java.util.Map;

/**
 * WebEngage side of the analytics: events, screens and user details go to the WebEngage SDK.
 * While tracking is off (setTrackingEnabled(false) or stopTracking) events and screens are
 * dropped; user details still go through.
 */
class WebEngageAnalytics {

    private static boolean trackingEnabled = true;

    public static void init(Context context) {
        WebEngage.engage(context);
        trackingEnabled = true;
    }

    public static void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    public static void stopTracking() {
        trackingEnabled = false;
    }

    /**
     * A null params map sends the event without attributes.
     */
    public static void trackEvent(String eventName, HashMap<String, Object> params) {
        if (!trackingEnabled || eventName == null || eventName.isEmpty()) {
            return;
        }
        WebEngage.get().analytics().track(eventName, params == null ? new HashMap<String, Object>() : params);
    }

    /**
     * Sends the params with the extra values added under "first", "second" and "third"; null
     * extras are left out. The caller's map is not changed.
     */
    public static void trackCustomEvent(String eventName, HashMap<String, Object> params, Object first, Object second, Object third) {
        HashMap<String, Object> attributes = params == null ? new HashMap<>() : new HashMap<>(params);
        if (first != null) attributes.put("first", first);
        if (second != null) attributes.put("second", second);
        if (third != null) attributes.put("third", third);
        trackEvent(eventName, attributes);
    }

    /**
     * With a screen name the screen is also reported as navigated to.
     */
    public static void setScreenData(Map<String, Object> data, String screenName) {
        if (!trackingEnabled) {
            return;
        }
        if (data != null) {
            WebEngage.get().analytics().setScreenData(data);
        }
        if (screenName != null) {
            WebEngage.get().analytics().screenNavigated(screenName);
        }
    }

    public static void registerScreenActivity(Activity activity) {
        trackActivity(activity);
    }

    public static void trackActivity(Activity activity) {
        if (trackingEnabled && activity != null) {
            WebEngage.get().analytics().screenNavigated(activity.getClass().getSimpleName());
        }
    }

    public static void setUserName(String name) {
        WebEngage.get().user().setFirstName(name);
    }

    public static void setUserEmail(String email) {
        WebEngage.get().user().setEmail(email);
    }

    public static void setUserPhone(String phone) {
        WebEngage.get().user().setPhoneNumber(phone);
    }

    /**
     * The birth date is the one stored for the student; nothing is sent when none is stored.
     */
    public static void setUserBirthDate() {
        String dob = MySharedPreferences.getDob();
        if (dob != null && !dob.isEmpty()) {
            WebEngage.get().user().setBirthDate(dob);
        }
    }

    public static void setUserAttribute(String name, Object value) {
        if (name != null && !name.isEmpty()) {
            WebEngage.get().user().setAttribute(name, value);
        }
    }

    public static void updateAttributes(HashMap<String, Object> attributes) {
        if (attributes != null && !attributes.isEmpty()) {
            WebEngage.get().user().setAttributes(attributes);
        }
    }

    /**
     * Sends the installed app's version name and code as user attributes; nothing is sent when the
     * package can't be read.
     */
    public static void logPackageInfo(Context context, PackageManager packageManager) {
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            setUserAttribute("app_version_name", info.versionName);
            setUserAttribute("app_version_code", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
