/*
 * Drives the daily-quiz list screen. loadData sends two requests at once, one for the quiz
 * catalogue and one for the user's own tests. Each callback stores its result and calls
 * renderIfLoaded, which does nothing until both are non-null. Rendering runs the inner grouper,
 * which keeps only non-live quizzes, picks those served on the catalogue's current day and groups
 * all of them by subject, marking each as attempted or resumable from the user's tests. Click
 * handlers then read the grouper's maps to open the right screen.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import app.install.DataCallback;

import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;
import com.dornerio.tbapp.models.misc.MyTests;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestCategory;
import com.dornerio.tbapp.models.misc.Tests;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

class DailyQuizListPresenterImpl implements DailyQuizListPresenter {

    /**
     * Set true by each onSuccess and false by loadData and each onError; they only gate
     * showDataLoaded, while rendering checks the data fields for null.
     */
    private Boolean myTestsLoaded, testsLoaded;

    private MyTests myTests;
    private Tests tests;

    private final DailyQuizListView view;
    private final DailyQuizAnalytics analytics;
    private final DailyQuizDataSource dataSource;
    private final DailyQuizGrouper grouper;

    private final DataCallback<Tests> testsCallback;
    private final DataCallback<MyTests> myTestsCallback;

    DailyQuizListPresenterImpl(DailyQuizListView view,
                               DailyQuizDataSource dataSource,
                               DailyQuizAnalytics analytics) {
        this.myTestsLoaded = testsLoaded = false;
        this.view = view;
        this.dataSource = dataSource;
        this.analytics = analytics;
        this.grouper = new DailyQuizGrouper();

        view.setPresenter(this);

        testsCallback = new DataCallback<Tests>() {
            @Override
            public void onSuccess(Tests data) {
                tests = data;
                testsLoaded = true;
                renderIfLoaded();
            }

            @Override
            public void onError(int errorCode, String message) {
                // A failed request clears only its own result, which blocks rendering until a
                // later load brings it back.
                tests = null;
                testsLoaded = false;
                DailyQuizListPresenterImpl.this.onError(errorCode, message);
            }
        };


        myTestsCallback = new DataCallback<MyTests>() {
            @Override
            public void onSuccess(MyTests data) {
                myTests = data;
                myTestsLoaded = true;
                renderIfLoaded();
            }

            @Override
            public void onError(int errorCode, String message) {
                myTests = null;
                myTestsLoaded = false;
                DailyQuizListPresenterImpl.this.onError(errorCode, message);
            }
        };
    }

    /**
     * Code 0 shows the server error and 1 the network error; any other code only hides earlier
     * errors and shows the message as a toast.
     */
    private void onError(int errorCode, String message) {

        view.hideErrors();
        view.showToast(message);

        switch (errorCode) {
            case 0:
                view.showServerError();
                break;
            case 1:
                view.showNetworkError();
                break;
        }
    }

    /**
     * With the user's tests dropped, renderIfLoaded returns early until loadData fetches them
     * again.
     */
    private void clearMyTests() {
        myTests = null;
    }

    private void renderIfLoaded() {

        // myTests is needed because the grouper reads it for every quiz. loadData does not clear
        // these fields, so the first callback of a reload can render one fresh result alongside
        // one from the previous load.
        if(tests == null || myTests == null) {
            return;
        }

        grouper.group();
        view.showLoading(false);
        view.hideErrors();

        // Both requests completed successfully
        if(testsLoaded && myTestsLoaded)
            view.showDataLoaded();

        // isEmpty reflects the quiz array after live tests and non-quizzes are filtered out.
        if(grouper.isEmpty) {
            view.showEmptyState();
        } else {
            view.showQuizzes(grouper.dailyItems, grouper.subjectItems.values());
        }
    }

    @Override
    public void onSubjectSelected(String categoryId) {
        // The category must be in categoriesById; current_time is passed on so the subject screen
        // judges dates against the same clock.
        analytics.trackSubjectSelected(grouper.categoriesById.get(categoryId).name);
        view.showSubjectQuizzes(dataSource.getSubjectId(), categoryId,
                grouper.quizzesBySubject.get(categoryId),
                grouper.categoriesById.get(categoryId).name, tests.current_time);
    }

    @Override
    public void onQuizClicked(Test test) {
        // Attempted quizzes open their result; others are tracked as a start or resume, then open
        // the start screen.
        if(myTests != null && myTests.isAttempted(test.id))
            view.showAttemptedQuiz(dataSource.getSubjectId(), test.id);
        else {
            analytics.trackQuizStartOrResume(test);
            view.showQuizStart(test.id, dataSource.getSubjectId(), test);
        }

        clearMyTests();
    }

    @Override
    public void loadData() {
        view.showLoading(true);
        analytics.trackAllQuizzesClick();
        // Reset before the requests go out so showDataLoaded waits for both new responses.
        testsLoaded = myTestsLoaded = false;
        dataSource.fetchTests(testsCallback);
        dataSource.fetchMyTests(myTestsCallback);
    }

    @Override
    public void retry() {
        loadData();
    }

    @Override
    public void stop() {

    }

    /**
     * Rebuilt from the presenter's tests and myTests on each group() call; the presenter reads its
     * lists and maps afterwards, and isEmpty tells whether any quiz survived filtering.
     */
    private class DailyQuizGrouper {

        ArrayList<DailyQuizQuizItem> dailyItems = new ArrayList<>();
        HashMap<String, DailyQuizSubjectDataItem> subjectItems = new HashMap<>();
        HashMap<String, ArrayList<Test>> quizzesBySubject = new HashMap<>();

        private HashMap<String, TestCategory> categoriesById;
        private String currentDate;

        boolean isEmpty;

        /**
         * index counts today's quizzes from 1; the category name is null for an unknown category.
         * Attempt details take priority over the resumable flag.
         */
        private void addDailyItem(Test quiz, int index) {
            dailyItems.add(new DailyQuizQuizItem(index, quiz, getCategoryName(quiz.category)));

            if(myTests.isAttempted(quiz.id)) {
                quiz.setAttemptedTestDetails(myTests.getDetailsForTest(quiz.id));
            } else if(myTests.isResumable(quiz.id)) {
                quiz.resumable = true;
            }
        }

        private void addSubjectItem(Test quiz) {

            DailyQuizSubjectDataItem item;
            // Quizzes with unknown categories are pooled under the Others id. Example: three
            // quizzes in one known category, one of them attempted, give that item total 3 and
            // attempted 1.
            String key = categoriesById.containsKey(quiz.category)
                    ? quiz.category : TestCategory.OTHER_CATEGORY_ID;
            if(!subjectItems.containsKey(key)) {

                item = new DailyQuizSubjectDataItem(findCategory(quiz.category, categoriesById));
                subjectItems.put(key, item);
            }  else
                item = subjectItems.get(key);

            item.total++;

            ArrayList<Test> quizzes;
            if(!quizzesBySubject.containsKey(key)) {
                quizzes = new ArrayList<>();
                quizzesBySubject.put(key, quizzes);
            } else
                quizzes = quizzesBySubject.get(key);

            quizzes.add(quiz);

            if(myTests.isAttempted(quiz.id)) {
                item.attempted++;
                quiz.setAttemptedTestDetails(myTests.getDetailsForTest(quiz.id));
            }  else if(myTests.isResumable(quiz.id)) {
                quiz.resumable = true;
            }
        }

        private TestCategory findCategory(String categoryId, HashMap<String, TestCategory> categoriesById) {
            if(!categoriesById.containsKey(categoryId))
                return categoriesById.get(TestCategory.OTHER_CATEGORY_ID);

            return categoriesById.get(categoryId);
        }

        private String getCategoryName(String categoryId) {
            if(categoriesById.get(categoryId) == null) {
                return null;
            } else {
                return categoriesById.get(categoryId).name;
            }
        }

        /**
         * With no categories the map stays empty, so no Others entry exists either.
         */
        private void buildCategories() {
            categoriesById = new HashMap<>();
            if(tests.categories == null) {
                return;
            }
            for (TestCategory category : tests.categories) {
                categoriesById.put(category._id, category);
                categoriesById.put(TestCategory.OTHER_CATEGORY_ID,
                        new TestCategory(TestCategory.OTHER_CATEGORY_ID, "Others", Integer.MAX_VALUE));
            }

        }

        /**
         * Reads current_time, categories and quizzes, so tests must already be set.
         */
        private void group() {
            setCurrentDate(tests.current_time);
            dailyItems = new ArrayList<>();
            subjectItems = new HashMap<>();
            quizzesBySubject = new HashMap<>();
            buildCategories();

            int counter = 1;

            dailyItems.clear();
            subjectItems.clear();

            if(tests.quizzes == null || tests.quizzes.length == 0) {
                isEmpty = true;
                return;
            }

            isEmpty = false;

            //FILTERING ONLY QUIZ ALONE
            ArrayList<Test> onlyTest = new ArrayList<>();
            for(Test test : tests.quizzes){
                if (test.isQuiz() && !test.isLiveTest()){
                    onlyTest.add(test);
                }
            }

            // The filtered array replaces tests.quizzes, so the presenter's catalogue holds only
            // quiz-type, non-live tests afterwards.
            tests.quizzes = onlyTest.toArray(new Test[onlyTest.size()]);
            isEmpty = tests.quizzes.length == 0;

            for (Test quiz : tests.quizzes) {
                Date date = Common.parseDate(quiz.servesOn);
                // Both dates are formatted as "yy-MM-dd" in the default time zone, so a quiz
                // counts as today's when its servesOn falls on the same calendar day as
                // current_time.
                if (new SimpleDateFormat("yy-MM-dd", Locale.US).format(date).equals(currentDate)) {
                    addDailyItem(quiz, counter++);
                }

                addSubjectItem(quiz);
                quiz.categoryObject = tests.getCategory(quiz.category);
            }
        }

        private void setCurrentDate(long ts) {
            // current_time is in seconds; multiplying by 1000 gives the milliseconds Date expects.
            Date date = new Date(ts * 1000);
            currentDate = new SimpleDateFormat("yy-MM-dd", Locale.US).format(date);
        }
    }
}
