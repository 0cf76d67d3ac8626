/*
 * Stand-in for com.webengage.sdk.android.callbacks.CustomPushRender (WebEngage SDK, not served
 * here): the app's own renderer for an incoming push; true means it drew the notification.
 */
package com.webengage.sdk.android.callbacks;

import android.content.Context;

import com.webengage.sdk.android.actions.render.PushNotificationData;

public interface CustomPushRender {
    boolean onRender(Context context, PushNotificationData pushNotificationData);
}
