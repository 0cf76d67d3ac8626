/*
 * Stand-in for com.webengage.sdk.android.WebEngage (WebEngage SDK, not served here). No push or
 * analytics server is behind it: it keeps the custom push renderers and the push registration id
 * the app hands it, and passes a received push to the renderers as the SDK does.
 */
package com.webengage.sdk.android;

import android.content.Context;
import android.util.Log;

import com.webengage.sdk.android.actions.render.PushNotificationData;
import com.webengage.sdk.android.callbacks.CustomPushRender;
import com.webengage.sdk.android.callbacks.CustomPushRerender;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebEngage {
    private static final String TAG = "WebEngage";
    private static final WebEngage INSTANCE = new WebEngage();
    private static final List<CustomPushRender> pushRenderCallbacks = new CopyOnWriteArrayList<>();
    private static final List<CustomPushRerender> pushRerenderCallbacks = new CopyOnWriteArrayList<>();

    private final Analytics analytics = new Analytics();
    private final User user = new User();
    private volatile String registrationId;

    private WebEngage() {
    }

    public static WebEngage get() {
        return INSTANCE;
    }

    public static void registerCustomPushRenderCallback(CustomPushRender callback) {
        pushRenderCallbacks.add(callback);
    }

    public static void registerCustomPushRerenderCallback(CustomPushRerender callback) {
        pushRerenderCallbacks.add(callback);
    }

    public void setRegistrationID(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getRegistrationID() {
        return registrationId;
    }

    /** Hands a push to the custom renderers in order; true when one of them drew it. */
    public boolean receive(Context context, PushNotificationData data) {
        for (CustomPushRender callback : pushRenderCallbacks) {
            if (callback.onRender(context, data)) {
                return true;
            }
        }
        Log.d(TAG, "No custom renderer drew " + data);
        return false;
    }

    /** Nothing is started; the call is only written to the debug log. */
    public static void engage(Context context) {
        Log.d(TAG, "engage " + context.getPackageName());
    }

    public Analytics analytics() {
        return analytics;
    }

    public User user() {
        return user;
    }
}
