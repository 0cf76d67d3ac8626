/*
 * Serves one test section to the presenter by forwarding each load callback to the matching
 * StudentsService fetch with the section id. The test and answer fetches also pass the current
 * language, so a setLanguage call affects only loads made after it. The context is held through a
 * WeakReference, so the repository does not keep it alive. Once it has been collected, get returns
 * null and that null is what reaches the service.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import android.content.Context;

import app.install.DataCallback;
import services.StudentsService;

import com.dornerio.tbapp.models.misc.TestAnswer;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestToTake;
import com.dornerio.tbapp.volley.BlogPostSyncApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

class SolutionsRepository {

    private final StudentsService api;
    private final String testId;
    private final String testName;
    private WeakReference<Context> contextRef;

    private String language;
    /**
     * Taken from the constructor's id parameter and used by all four fetches.
     */
    private String sectionId;

    public SolutionsRepository(
        Context context, String testName, String testId, String language, String id, String token, String userId
    ) {
        // The test name is handed to the service along with the token and user id.
        this.api = new StudentsService(testName, token, userId);
        this.contextRef = new WeakReference<>(context);
        this.testId = testId;
        new BlogPostSyncApi();
        this.testName = testName;
        this.language = language;
        this.sectionId = id;
    }

    public String getTestId() {
        return this.testId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void loadTest(DataCallback<TestToTake> callback) {
        // Responses and bookmarks below are fetched by section only; language applies to this
        // fetch and the answers fetch.
        this.api.fetchTest(this.contextRef.get(), language, sectionId, callback);
    }

    public void loadAnswers(DataCallback<HashMap<String, TestAnswer>> callback) {
        this.api.fetchAnswers(this.contextRef.get(), language, sectionId, callback);
    }

    public String getTestName() {
        return testName;
    }

    public void loadResponses(DataCallback<HashMap<String, TestResponse>> callback) {
        this.api.fetchResponses(this.contextRef.get(), this.sectionId, callback);
    }

    public void loadBookmarks(DataCallback<List<String>> callback) {
        this.api.fetchBookmarks(this.contextRef.get(), this.sectionId, callback);
    }
}
