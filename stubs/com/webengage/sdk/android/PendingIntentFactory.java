/*
 * Stand-in for com.webengage.sdk.android.PendingIntentFactory (WebEngage SDK, not served here):
 * builds the intents a custom-rendered push fires when tapped or dismissed. A tap opens the app's
 * launch activity with the call-to-action's link as data; a dismissal is a broadcast to the app.
 */
package com.webengage.sdk.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.webengage.sdk.android.actions.render.CallToAction;
import com.webengage.sdk.android.actions.render.PushNotificationData;

public class PendingIntentFactory {
    public static final String ACTION_PUSH_DELETED = "com.webengage.sdk.android.PUSH_DELETED";
    public static final String EXTRA_VARIATION_ID = "variation_id";
    public static final String EXTRA_CTA_ID = "cta_id";
    public static final String EXTRA_AUTO_CANCEL = "auto_cancel";

    private PendingIntentFactory() {
    }

    public static PendingIntent constructPushClickPendingIntent(Context context, PushNotificationData data,
                                                                CallToAction callToAction, boolean autoCancel) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        if (callToAction != null && !TextUtils.isEmpty(callToAction.getAction())) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(callToAction.getAction()));
            intent.putExtra(EXTRA_CTA_ID, callToAction.getId());
        }
        intent.putExtra(EXTRA_VARIATION_ID, data.getVariationId());
        intent.putExtra(EXTRA_AUTO_CANCEL, autoCancel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode(data, 1), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent constructPushDeletePendingIntent(Context context, PushNotificationData data) {
        Intent intent = new Intent(ACTION_PUSH_DELETED).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_VARIATION_ID, data.getVariationId());
        return PendingIntent.getBroadcast(context, requestCode(data, 2), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** One request code per push and kind, so each push keeps its own intents. */
    private static int requestCode(PushNotificationData data, int kind) {
        return 31 * String.valueOf(data.getVariationId()).hashCode() + kind;
    }
}
