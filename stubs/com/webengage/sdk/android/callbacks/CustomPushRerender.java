/*
 * Stand-in for com.webengage.sdk.android.callbacks.CustomPushRerender (WebEngage SDK, not served
 * here): the app's own renderer for a push that is drawn again; true means it handled it.
 */
package com.webengage.sdk.android.callbacks;

import android.content.Context;
import android.os.Bundle;

import com.webengage.sdk.android.actions.render.PushNotificationData;

public interface CustomPushRerender {
    boolean onRerender(Context context, PushNotificationData pushNotificationData, Bundle extras);
}
