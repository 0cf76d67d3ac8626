/*
 * Schedules the token refresh alarm to fire five days before the stored token lifetime runs out.
 */
package com.dornerio.tbapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.TokenRefreshAlarm;

import java.util.concurrent.TimeUnit;

public class AutoTokenRefreshAlarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MySharedPreferences.init(context);
        long remainingTime = MySharedPreferences.getRemainingTokenTime(); // In seconds so convert to ms
        // Seconds times 1000 gives milliseconds, so 10 days left (864,000 s) leaves 432,000,000
        // ms, which is five days; with under five days left the delay comes out negative.
        long validTime = remainingTime * 1000L - TimeUnit.MILLISECONDS.convert(5, TimeUnit.DAYS);
        TokenRefreshAlarm.scheduleAlarm(context, validTime);
    }
}
