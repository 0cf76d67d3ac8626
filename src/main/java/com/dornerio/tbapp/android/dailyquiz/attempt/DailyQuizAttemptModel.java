/*
 * Holds the ids for one quiz attempt and passes each load or save to a StudentsService built from
 * the test and section. The Context is held weakly, and every repository call passes whatever it
 * currently resolves to, which is null once the Context has been collected. fetchTest returns the
 * Test given at construction when it already carries its category object. Otherwise it fetches the
 * quiz list over the network and picks the matching quiz. Title and end date fall back from the
 * Test to constructor values, and then to an empty string or the current time.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import android.content.Context;
import android.text.TextUtils;

import app.install.DataCallback;
import services.StudentsService;

import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestState;
import com.dornerio.tbapp.models.misc.TestToTake;
import com.dornerio.tbapp.models.misc.Tests;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.VolleyTestsApi;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

class DailyQuizAttemptModel {
    private final StudentsService repository;
    private final String testId;
    private String courseId;
    /**
     * A weak reference, so the model does not keep the screen alive. Callers must expect get() to
     * yield null after the screen is gone.
     */
    private WeakReference<Context> contextRef;
    private boolean english;
    private Date endDate;
    private Test test;
    private boolean live;
    private String fallbackTitle;
    private String examId;
    /**
     * The constructor overwrites this default with its argument, which may be null, so saveSession
     * checks for both null and empty.
     */
    private String sessionToken = "";
    private String attemptId;
    private String sectionId;
    private String category;
    private String sectionName;


    public DailyQuizAttemptModel(Context context, String testId, String courseId, Test test, boolean testLive,
                                 Date endDate, String fallbackTitle, String examId, String sessionToken, String attemptId, String sectionId, String sectionName) {
        this.contextRef = new WeakReference<>(context);

        this.repository = new StudentsService(testId, sectionId, sectionName);
        this.testId = testId;
        String courseIdRef = courseId;
        // TextUtils.isEmpty is true for both null and "". Either one falls back to the exam saved
        // in preferences.
        if (TextUtils.isEmpty(courseId)) {
            courseIdRef = MySharedPreferences.getSelectedExam();
        }
        this.courseId = courseIdRef;
        this.test = test;
        // True only for an exact "English" match. The stored language must be non-null, or equals
        // would throw.
        this.english = MySharedPreferences.getPrefLanguage().equals("English");
        this.live = testLive;
        this.endDate = endDate;
        this.fallbackTitle = fallbackTitle;
        this.examId = examId;
        this.sessionToken = sessionToken;
        this.attemptId = attemptId;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        // The category starts as the exam id. Later setCategory calls replace it.
        setCategory(examId);
    }

    /**
     * Remembers the course the quiz was opened from, keyed by its test id.
     */
    public void init() {
        repository.saveTestCourse(contextRef.get(), testId, courseId);
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * The Test's own end date wins, even if it is null. The constructor date comes next, and the
     * current time is the last resort.
     */
    public Date getEndDate() {
        if (test != null) {
            return test.getEndDate();
        }
        if (endDate != null) {
            return endDate;
        }
        return new Date();
    }

    public boolean isEnglish() {
        return english;
    }

    public void fetchTestToTake(final DataCallback<TestToTake> callback) {
        repository.fetchTestToTake(this.contextRef.get(), this.examId, attemptId, callback);
    }

    public void fetchTest(final DataCallback<Test> callback) {
        // A Test without categoryObject is refetched even when one was passed in, so the callback
        // always receives a Test with its category resolved.
        if (test != null && test.categoryObject != null) {
            callback.onSuccess(test);
        } else {
            VolleyTestsApi vApi = new VolleyTestsApi();
            vApi.fetchSpecificQuizTests(contextRef.get(), testId, courseId, new DataCallback<Tests>() {
                @Override
                public void onError(int errorCode, String message) {
                    callback.onError(errorCode, message);
                }

                @Override
                public void onSuccess(Tests tests) {
                    Test[] testList = tests.quizzes;
                    // A null quiz list is answered as an error.
                    if (testList == null) {
                        callback.onError(0, "");
                        return;
                    }
                    for (Test mTest : testList) {
                        // Every quiz id must be non-null. The first quiz whose id matches is the
                        // answer; a list without it is answered as an error.
                        if (mTest.id.equals(testId)) {
                            // The category object is looked up in the same response, so the
                            // returned Test is complete without a second request.
                            mTest.categoryObject = tests.getCategory(mTest.category);
                            callback.onSuccess(mTest);
                            return;
                        }
                    }
                    callback.onError(0, "");
                }
            });
        }
    }

    public String getTestId() {
        return testId;
    }

    public String getTitle() {
        if (test != null) {
            return test.title;
        }
        if (fallbackTitle != null) {
            return fallbackTitle;
        }
        return "";
    }

    public void fetchTestResponses(DataCallback<HashMap<String, TestResponse>> responsesDataCallback) {
        repository.fetchTestResponses(this.contextRef.get(), this.attemptId, responsesDataCallback);
    }

    public void fetchTestState(final DataCallback<TestState> callback) {
        this.repository.fetchTestState(contextRef.get(), this.examId, this.attemptId, callback);
    }

    public boolean isLive() {
        return live;
    }

    public void saveResponse(int questionNumber, String questionId, TestResponse response, int timeSpent) {
        this.repository.saveResponse(contextRef.get(), 0, questionNumber, questionId, response, LoadingInterface.DUMMY, timeSpent, this.attemptId);
    }

    /**
     * Saves nothing unless course id, test id and session token are all non-null and non-empty.
     * For example, a token of "" skips the save.
     */
    public void saveSession() {
        if (getCourseId() == null || getCourseId().isEmpty()) {
            return;
        }
        if (testId == null || testId.isEmpty()) {
            return;
        }
        if (sessionToken == null || sessionToken.isEmpty()) {
            return;
        }
        repository.saveSession(contextRef.get(), testId, sessionToken);
    }

    public void submitAnswer(String sectionId, TestResponse response, int index) {
        // Passes both the sectionId argument and the model's own sectionId field, along with the
        // exam, section name and attempt ids.
        repository.submitAnswer(contextRef.get(), LoadingInterface.DUMMY, sectionId, response, index, "", 0, 0, true,
                this.examId, this.sectionName, this.sectionId, this.attemptId);
    }

    public void saveQuestionResponse(int index, String questionId, TestResponse response, int timeSpent) {
        this.repository.saveQuestionResponse(contextRef.get(), 0, index, questionId, response, timeSpent, attemptId);
    }
}
