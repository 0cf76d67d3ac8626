/*
 * Keeps the server token fresh with one-shot alarms. scheduleAlarm sets an RTC alarm that
 * broadcasts back to this receiver after the given number of milliseconds. onReceive flags a
 * needed re-login when the stored token time has run out, and otherwise passes the work to
 * TokenRefreshService.
 */
package com.dornerio.tbapp.volley;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.dornerio.tbapp.prefs.MySharedPreferences;

public class TokenRefreshAlarm extends BroadcastReceiver {

    public static void scheduleAlarm(Context context, long duration) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same explicit intent give the same PendingIntent each time, so a
        // new alarm replaces any pending one instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0, new Intent(context, TokenRefreshAlarm.class), PendingIntent.FLAG_IMMUTABLE);
        ComponentName receiver = new ComponentName(context, TokenRefreshAlarm.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        alarmManager.set(AlarmManager.RTC,
                System.currentTimeMillis() + duration, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Preferences are initialised first because the broadcast can arrive with nothing else in
        // the app running.
        MySharedPreferences.init(context);
        if (MySharedPreferences.getRemainingTokenTime() < 0)
            MySharedPreferences.setRelogin(true);
        else {
            TokenRefreshService.enqueueWork(context, intent);
        }
    }
}
