/*
 * Layer the course-management presenter uses for data. Course groups come from ExamCodeMap and
 * saved ids from preferences. Enroll, deactivate, current-course and profile calls go through one
 * ProfileApi, and results return through DataCallback.
 */
package com.dornerio.tbapp.android.managerCourses;

import android.content.Context;

import app.install.DataCallback;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ProfileApi;
import exams.ExamCodeMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Wrapper over the volley api and other api calls
 * used in managing course
 */
class ManageCoursesApi {

    private ProfileApi api;

    /**
     * Held weakly so this object does not keep the activity alive. get() may return null once the
     * context is collected, and that null is passed to ProfileApi.
     */
    private WeakReference<Context> contextRef;

    ManageCoursesApi(Context context) {
        contextRef = new WeakReference<>(context);
        api = new ProfileApi();
    }

    public HashMap<String, List<String>> getCourseGroups() {
        // Returns the shared static map itself, so any change a caller makes affects every other
        // user of it.
        return ExamCodeMap.Companion.courseGroups;
    }

    ArrayList<String> getSavedCourseIds() {
        return MySharedPreferences.getRegisteredExams();
    }

    void saveCourses(Collection<String> courseIds, DataCallback<EventSuccessSimpleGson> callback) {
        api.enrollCourses(contextRef.get(), courseIds, callback);
    }

    void removeCourses(Collection<String> courseIds, DataCallback<EventSuccessSimpleGson> callback) {
        api.deactivateCourses(contextRef.get(), courseIds, callback);
    }

    public void deleteCourse(String updatedCourseId) {
        // Only sets the given id as the current course through updateCurrentCourse; it removes
        // nothing itself.
        api.updateCurrentCourse(contextRef.get(), updatedCourseId);
    }

    void loadStudentProfile(final DataCallback<Void> callback) {
        // The fetched Student is discarded: the caller gets onSuccess(null), and errors are
        // forwarded unchanged.
        api.fetchStudent("" , contextRef.get(), new DataCallback<Student>() {
            @Override
            public void onSuccess(Student response) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        },MySharedPreferences.getRemainingTokenTime(),null);
    }
}
