/*
 * Loads and holds the quizzes of one exam category and splits them into a same-day bucket and an
 * other-day bucket for the presenter. Two requests run in parallel through VolleyTestsApi, one for
 * categories with quizzes and one for the user's own tests. Each success stores its result and
 * calls rebuildList, which only goes on once both are present. rebuildList keeps the quizzes of
 * the chosen category, sorts them newest serving date first and hands the buckets to the
 * QuizLoadCallback. When tests were supplied through setTests, load() skips the network and
 * buckets them against the selected date instead.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.content.Context;
import android.text.TextUtils;

import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.MyTests;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestCategory;
import com.dornerio.tbapp.models.misc.TestSpecificExam;
import com.dornerio.tbapp.models.misc.Tests;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.volley.VolleyTestsApi;

import app.install.DataCallback;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

class SubjectwiseQuizStore {
    /**
     * Must be set before load(), since both fetch callbacks and load() call it without a null
     * check.
     */
    private QuizLoadCallback callback;
    /**
     * Latest fetch results; null means not yet arrived, which rebuildList uses to wait for both.
     */
    private Tests allTests;
    private MyTests myTests;

    /**
     * Held weakly, so the store does not keep the context alive; the fetches and buildExamNames
     * read it through get().
     */
    private WeakReference<Context> contextRef;

    private final String examId;
    private final QuizItemBuckets buckets;
    private final DataCallback<Tests> testsCallback;
    private final DataCallback<MyTests> myTestsCallback;

    private VolleyTestsApi api = new VolleyTestsApi();

    /**
     * Quizzes of the category, newest first; null until the first rebuild or setTests, and the
     * same list object that getTests returns.
     */
    private ArrayList<Test> tests;
    private String categoryName;
    private String categoryId;
    /**
     * Reference day for load() without fetching, in seconds like allTests.current_time, since
     * setDateKey multiplies by 1000.
     */
    private long selectedDate;

    SubjectwiseQuizStore(Context context, String examId) {
        // A null or empty examId falls back to the exam saved in MySharedPreferences.
        this.examId = TextUtils.isEmpty(examId) ? MySharedPreferences.getSelectedExam() : examId;

        contextRef = new WeakReference<>(context);
        buckets = new QuizItemBuckets();

        // Each callback forwards its own error straight on, so a failure of either request reaches
        // onLoadError even if the other succeeds.
        testsCallback = new DataCallback<Tests>() {
            @Override
            public void onError(int errorCode, String message) {
                callback.onLoadError(errorCode, message);
            }

            @Override
            public void onSuccess(Tests data) {
                allTests = data;
                rebuildList();
            }
        };

        myTestsCallback = new DataCallback<MyTests>() {
            @Override
            public void onError(int errorCode, String message) {
                callback.onLoadError(errorCode, message);
            }

            @Override
            public void onSuccess(MyTests data) {
                myTests = data;
                rebuildList();
            }
        };
    }

    private void addTest(Test t) {
        tests.add(t);
    }

    private void fetchMyTests(DataCallback<MyTests> callback) {
        api.fetchMyTests(contextRef.get(), examId, MySharedPreferences.getUserId(), callback);
    }

    private void fetchTests(DataCallback<Tests> callback) {
        api.fetchCategoriesAndQuizzes(contextRef.get(), examId, callback);
    }

    private void rebuildList() {
        // The first of the two responses to arrive stops here; the second one performs the
        // rebuild.
        if (myTests == null || allTests == null) {
            // we have not loaded all the data yet
            return;
        }

        if(tests == null) {
            tests = new ArrayList<>();
        }

        tests.clear();

        // With no id set, the category is found by a case-insensitive name match over all
        // categories; with several matches the last one wins, and categoryName must not be null
        // here.
        if(categoryId == null) {
            for (TestCategory category : allTests.categories) {
                if (categoryName.equalsIgnoreCase(category.name)) {
                    categoryId = category._id;
                }
            }
        }

        // If no category matched, the list stays empty and the callback receives empty buckets.
        if (categoryId != null) {

            for (Test t : allTests.quizzes) {
                if (categoryId.equals(t.category)) {
                    addTest(t);
                }
            }

        }

        Collections.sort(tests, new ServesOnComparator());

        buckets.rebuildFromTests();

        // The buckets' own lists are passed by reference, so a later rebuild clears lists the
        // receiver may still hold.
        callback.onQuizzesLoaded(buckets.sameDayItems, buckets.otherDayItems);
    }

    private void reload() {
        // Dropping both results first makes rebuildList wait for the fresh pair instead of mixing
        // a new response with an old one.
        allTests = null;
        myTests = null;

        fetchTests(testsCallback);
        fetchMyTests(myTestsCallback);
    }

    void clear() {
        // After clear(), load() sees an empty list and fetches again.
        if (tests != null) {
            tests.clear();
        }

        allTests = null;
        myTests = null;
    }

    void load() {
        // A non-empty list, for example one from setTests, is bucketed locally by selectedDate,
        // with no request and no attempt status applied.
        if (tests != null && !tests.isEmpty()) {
            buckets.rebuildFromSelectedDate();
            callback.onQuizzesLoaded(buckets.sameDayItems, buckets.otherDayItems);
        } else {
            reload();
        }
    }

    public String getExamId(){
        return examId;
    }

    public Test getTestById(String testId) {
        if (TextUtils.isEmpty(testId)) {
            return null;
        }

        // Expects tests to have been built; returns the first test whose id matches, or null.
        for (Test test : tests) {
            if (test.id.equals(testId)) {
                return test;
            }
        }

        return null;
    }

    public String getCategoryName(){
        return Common.capitalizeFirst(categoryName);
    }

    public ArrayList<Test> getTests(){
        return tests;
    }

    public void setSelectedDate(long date){
        this.selectedDate = date;
    }

    public void setCallback(QuizLoadCallback callback) {
        this.callback = callback;
    }

    public void setCategoryId(String categoryId){
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName){
        this.categoryName = categoryName;
    }

    void setTests(ArrayList<Test> tests) {
        // Sorts the caller's list in place and keeps that same list, so later rebuilds and clear()
        // change it too.
        Collections.sort(tests, new ServesOnComparator());
        this.tests = tests;
    }

    private static class ServesOnComparator implements Comparator<Test> {
        @Override
        public int compare(Test o1, Test o2) {
            // Orders by parsed servesOn, newest first: a later date returns -1 and sorts ahead,
            // equal dates return 0, an earlier date returns 1. Each comparison parses both strings
            // again.
            if (Common.parseDate(o1.servesOn).after(Common.parseDate(o2.servesOn))) {
                return -1;
            } else {
                return Common.parseDate(o1.servesOn).equals(Common.parseDate(o2.servesOn)) ? 0 : 1;
            }
        }
    }

    /**
     * The two result lists are reused across rebuilds; only their contents are replaced.
     */
    private class QuizItemBuckets {
        ArrayList<DailyQuizQuizItem> sameDayItems = new ArrayList<>();
        ArrayList<DailyQuizQuizItem> otherDayItems = new ArrayList<>();

        private String dateKey;

        private void addOtherDayItem(Test test, int i) {
            // The running counter i becomes the item's number within its own bucket.
            otherDayItems.add(new DailyQuizQuizItem(i, test, buildExamNames(test), 4));
        }

        private void addSameDayItem(Test test, int i) {
            sameDayItems.add(new DailyQuizQuizItem(i, test, buildExamNames(test), 2));
        }

        private String buildExamNames(Test test) {
            ArrayList<String> examNames = new ArrayList<>();
            if (test.specificExams == null) {
                return "";
            }

            // With five exams A to E the names become A, B and "+3" followed by the space_more
            // string, joined as "A | B | +3…"; two or fewer exams are listed in full.
            if (test.specificExams.length > 2) {
                examNames.add(test.specificExams[0].name);
                examNames.add(test.specificExams[1].name);
                examNames.add("+" + (test.specificExams.length - 2) + contextRef.get().getString(R.string.space_more));
            } else {
                for (TestSpecificExam exam : test.specificExams) {
                    examNames.add(exam.name);
                }
            }

            return TextUtils.join(" | ", examNames);
        }

        private void rebuildFromSelectedDate() {

            // Unlike rebuildFromTests, this keeps live and non-quiz tests and sets no attempt
            // data.
            setDateKey(selectedDate);

            sameDayItems.clear();
            otherDayItems.clear();

            // Each bucket is numbered from 1 on its own: for tests that are same-day, other-day,
            // same-day, the items get 1, 1 and 2 in their buckets.
            int otherDayCounter = 1;
            int todayCounter = 1;
            for (Test test : tests) {
                // Each servesOn is reformatted to yy-MM-dd so that it compares as text with
                // dateKey.
                String calDateFormatted = Common.formatDate(Common.parseDate(test.servesOn), "yy-MM-dd");

                if (calDateFormatted.equalsIgnoreCase(dateKey)) {
                    addSameDayItem(test, todayCounter++);
                } else {
                    addOtherDayItem(test, otherDayCounter++);
                }

            }
        }

        private void rebuildFromTests() {
            // The current_time carried in the fetched Tests serves as today.
            setDateKey(allTests.current_time);

            sameDayItems.clear();
            otherDayItems.clear();

            int otherDayCounter = 1;
            int todayCounter = 1;
            for (Test test : tests) {
                if (!test.isQuiz() || test.isLiveTest()) {
                    continue;
                }

                // Attempt details take precedence; resumable is set only for tests not attempted,
                // and it is never set back to false here.
                if (myTests.isAttempted(test.id)) {
                    test.setAttemptedTestDetails(myTests.getDetailsForTest(test.id));
                } else if (myTests.isResumable(test.id)) {
                    test.resumable = true;
                }

                String calDateFormatted = Common.formatDate(Common.parseDate(test.servesOn), "yy-MM-dd");
                if (calDateFormatted.equalsIgnoreCase(dateKey)) {
                    addSameDayItem(test, todayCounter++);
                } else {
                    addOtherDayItem(test, otherDayCounter++);
                }

                // Also links each kept test to its category object from the same response.
                test.categoryObject = allTests.getCategory(test.category);
            }
        }

        private void setDateKey(long timeInSeconds) {
            // Seconds become milliseconds; the key is a two-digit year, month and day in the
            // default time zone.
            Date date = new Date(timeInSeconds * 1000);
            dateKey = new SimpleDateFormat("yy-MM-dd", Locale.US).format(date);
        }
    }
}
