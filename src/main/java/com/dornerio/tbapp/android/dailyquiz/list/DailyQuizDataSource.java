/*
 * Holds the subject id for the daily-quiz list and forwards the two list requests to
 * VolleyTestsApi with that id. The request for the user's own tests also gets the stored user id.
 * Results go straight to the caller's callback.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.content.Context;
import android.text.TextUtils;

import app.install.DataCallback;

import com.dornerio.tbapp.models.misc.MyTests;
import com.dornerio.tbapp.models.misc.Tests;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.VolleyTestsApi;

import java.lang.ref.WeakReference;

class DailyQuizDataSource {

    /**
     * Held weakly so a pending request does not keep the screen alive; once it is collected, get()
     * hands null to the API.
     */
    private WeakReference<Context> contextRef;
    private VolleyTestsApi api;
    public String subjectId;

    DailyQuizDataSource(Context context, String subjectId) {
        this.api = new VolleyTestsApi();
        this.contextRef = new WeakReference<>(context);

        // An empty or null subject id falls back to the exam stored in preferences.
        this.subjectId = TextUtils.isEmpty(subjectId) ? MySharedPreferences.getSelectedExam() : subjectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    void fetchMyTests(final DataCallback<MyTests> callback) {
        api.fetchMyTests(contextRef.get(), subjectId, MySharedPreferences.getUserId(), callback);
    }

    void fetchTests(final DataCallback<Tests> callback) {
        api.fetchCategoriesAndQuizzes(contextRef.get(), subjectId, callback);
    }

}
