/*
 * Gives the pass settings presenter the notice days and the pass metadata; both getters read
 * straight from the app's shared preferences on every call, so each read returns the latest stored
 * values.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import android.content.Context;

import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ProfileApi;

public class PassDataSource  {
    public PassDataSource(Context context) {
        new ProfileApi();
    }

    public int getNoticeDays() {
        return MySharedPreferences.getNoticeDays();
    }

    public Student.TBPassMeta getTbPassMeta() {
        return MySharedPreferences.getTbPassMeta();
    }
}
