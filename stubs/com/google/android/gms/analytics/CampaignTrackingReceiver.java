/*
 * Stand-in for com.google.android.gms.analytics.CampaignTrackingReceiver (Google Analytics for
 * Android, play-services-analytics, not served here). It takes the install referrer broadcast and
 * keeps the campaign it carries; nothing is sent to an analytics server.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    private static final String TAG = "CampaignTracking";
    static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    private static final List<String> receivedCampaigns = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_INSTALL_REFERRER.equals(intent.getAction())) {
            Log.w(TAG, "Ignoring a broadcast that is not an install referrer: " + intent);
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (TextUtils.isEmpty(referrer)) {
            Log.w(TAG, "Install referrer broadcast without a referrer");
            return;
        }
        receivedCampaigns.add(referrer);
        Log.d(TAG, "Campaign kept: " + referrer);
    }

    /** The referrers received in this run, oldest first. */
    public static List<String> getReceivedCampaigns() {
        return new java.util.ArrayList<>(receivedCampaigns);
    }
}
