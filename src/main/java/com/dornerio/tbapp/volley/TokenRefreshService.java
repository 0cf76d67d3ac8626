/*
 * Runs the token refresh off the main thread. enqueueWork hands the alarm's intent to
 * JobIntentService under a job id taken from resources and logs any failure to Crashlytics.
 * onHandleWork then fetches the token synchronously, which also schedules the next alarm.
 */
package com.dornerio.tbapp.volley;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.prefs.MySharedPreferences;

public class TokenRefreshService extends JobIntentService {
    public TokenRefreshService() {
    }

    public static void enqueueWork(Context context, Intent work) {

        try {
            JobIntentService.enqueueWork(context, TokenRefreshService.class, context.getResources().getInteger(R.integer.TOKEN_REFRESH_JOB_ID), work);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        MySharedPreferences.init(getApplicationContext());
        ProfileApi profileApi = new ProfileApi();
        profileApi.fetchToken(this, true);
    }

}
