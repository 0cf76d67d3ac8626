/*
 * Loads a test, its correct answers, the user's responses and the bookmarked ids through four
 * separate repository requests, then builds the solution questions once all four have arrived.
 * Each success callback stores its result and calls buildQuestions, which returns early until
 * isDataReady sees all four fields set. The order in which the requests finish therefore does not
 * matter. loadData clears the four fields before asking again, so start, retry and a language
 * change each rebuild the screen from a new round of results.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.models.misc.Section;
import com.dornerio.tbapp.models.misc.TestAnswer;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestToTake;

import app.install.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SolutionsPresenterImpl implements SolutionsPresenter {

    private SolutionsRepository repository;
    private SolutionsView view;

    private DataCallback<TestToTake> testCallback;
    private DataCallback<HashMap<String, TestResponse>> responsesCallback;
    private DataCallback<HashMap<String, TestAnswer>> answersCallback;
    private DataCallback<List<String>> bookmarksCallback;

    private HashMap<String, TestAnswer> answers;
    public TestToTake test;
    public HashMap<String, TestResponse> responses;

    private List<String> bookmarkedIds;

    /**
     * Registers itself with the view at once, so the view can call back as soon as this
     * constructor returns.
     */
    SolutionsPresenterImpl(SolutionsView view, SolutionsRepository repository) {

        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    /**
     * Fresh callback objects are made on every load and stored in the fields, replacing those of
     * the previous round.
     */
    private void createCallbacks() {

        testCallback = new DataCallback<TestToTake>() {
            @Override
            public void onError(int errorCode, String error) {
                handleError(errorCode, error);
            }

            @Override
            public void onSuccess(TestToTake test) {
                SolutionsPresenterImpl.this.test = test;
                view.setTitle(test.title);
                view.showLanguages(test.languages);
                buildQuestions();
            }
        };

        responsesCallback = new DataCallback<HashMap<String, TestResponse>>() {
            @Override
            public void onError(int errorCode, String error) {

                handleError(errorCode, error);
            }

            @Override
            public void onSuccess(HashMap<String, TestResponse> responses) {
                SolutionsPresenterImpl.this.responses = responses;
                buildQuestions();
            }
        };

        answersCallback = new DataCallback<HashMap<String, TestAnswer>>() {
            @Override
            public void onError(int errorCode, String error) {

                handleError(errorCode, error);
            }

            @Override
            public void onSuccess(HashMap<String, TestAnswer> answers) {
                SolutionsPresenterImpl.this.answers = answers;
                buildQuestions();
            }
        };

        bookmarksCallback = new DataCallback<List<String>>() {
            @Override
            public void onError(int errorCode, String error) {
                handleError(errorCode, error);
            }

            @Override
            public void onSuccess(List<String> ids) {

                bookmarkedIds = ids;
                buildQuestions();
            }
        };

    }

    /**
     * The four results are cleared before the requests go out, so isDataReady stays false until
     * every request of this round has answered.
     */
    private void loadData() {
        view.setLoading(true);
        test = null;
        answers = null;
        responses = null;
        bookmarkedIds = null;
        createCallbacks();
        repository.loadTest(testCallback);
        repository.loadResponses(responsesCallback);
        repository.loadAnswers(answersCallback);
        repository.loadBookmarks(bookmarksCallback);
    }

    private void buildQuestions() {

        // Runs after every callback; only the call that completes the fourth result gets past this
        // check.
        if (isDataReady() == false) {
            return;
        }

        view.setLoading(false);
        this.view.setTitle(test.title);
        view.setSubtitle(test.title);
        // This local list shadows the answers field and holds the question ids in page order, in
        // parallel with list; this.answers still means the map.
        ArrayList<String> answers = new ArrayList<>();
        ArrayList<Questions.Question> list = new ArrayList<>();
        // Pages are numbered from 1 across all sections together, e.g. sections with 3 and 2
        // questions give pages 1 to 5.
        int pageNumber = 1;
        for (Section section : test.sections) {
            for (TestQuestion q : section.questions) {
                answers.add(q._id);
                // Answers and responses are matched to the question by its id; a question with no
                // entry in a map gets null from that lookup.
                Questions.Question question = q.toQuestion(this.answers.get(q._id), responses.get(q._id));
                question.subjectLang = q.subjectLang;
                question.pageNumber = pageNumber;
                list.add(question);
                pageNumber++;
            }
        }

        // Bookmarks are applied in a second pass; contains scans the id list once per question.
        for (Questions.Question q : list) {

            if (bookmarkedIds.contains(q._id)) {
                q.isBookmarked = true;
            }
        }

        view.showQuestions(answers, list);
    }

    private boolean isDataReady() {
        return answers != null && test != null && responses != null && bookmarkedIds != null;
    }

    private void handleError(int errorCode, String error) {
        view.openUrl(error);
        // Code 0 shows the network error view and code 1 the server error view; any other code
        // shows neither.
        switch (errorCode) {

            case 0: {
                view.showNetworkError();
                break;
            }

            case 1: {
                view.showServerError();
                break;
            }
        }
    }

    @Override
    public void onShareClicked() {

        this.view.showShareDialog(repository.getTestId(), repository.getTestName());
    }

    @Override
    public void onEmptyStateClicked() {

        this.view.showEmptyState();
    }

    @Override
    public void onLanguageToggle() {

        // Before all four results exist there is no test to ask, so the toggle does nothing.
        if (isDataReady() == false) {
            return;
        }

        boolean containsBoth = test.containsBothLanguages();
        view.setBothLanguagesVisible(containsBoth);
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void stop() {
    }

    @Override
    public void onLanguageSelected(String language) {
        // The language is stored first because the repository reads it when loading the test and
        // the answers during the reload.
        repository.setLanguage(language);
        loadData();
    }

    @Override
    public void retry() {
        // Retry is a full reload, with the same reset of all four results as start.
        start();
    }
}
