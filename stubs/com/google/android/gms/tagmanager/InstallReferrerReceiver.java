/*
 * Stand-in for com.google.android.gms.tagmanager.InstallReferrerReceiver (Google Tag Manager,
 * play-services-tagmanager, not served here): the install referrer receiver, which hands the
 * broadcast to the campaign tracking receiver it extends.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class InstallReferrerReceiver extends CampaignTrackingReceiver {
}
