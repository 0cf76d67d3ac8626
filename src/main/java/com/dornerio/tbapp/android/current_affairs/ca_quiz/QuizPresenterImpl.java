/*
 * Drives the quiz screen. It asks CurrentAffairsDataManager for the quiz list and the user's
 * tests, receives the results as the data manager's QuizListener, and tells the QuizView which
 * state to show. The constructor registers as listener before calling setPresenter. The order
 * matters because setPresenter starts the fetch at once.
 */
package com.dornerio.tbapp.android.current_affairs.ca_quiz;

import com.dornerio.tbapp.android.current_affairs.CurrentAffairsDataManager;
import com.dornerio.tbapp.android.current_affairs.QuizListener;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.MyTests;
import com.dornerio.tbapp.models.misc.Test;

import java.util.ArrayList;

public class QuizPresenterImpl implements QuizPresenter, QuizListener {

    QuizView view;
    CurrentAffairsDataManager repository;

    public QuizPresenterImpl(QuizView view, CurrentAffairsDataManager repository) {
        this.view = view;
        this.repository = repository;
        repository.setListener(this);
        view.setPresenter(this);
    }

    @Override
    public void onQuizzesLoaded(ArrayList<DailyQuizQuizItem> quizList, MyTests myTests) {
        view.showLoading(false);
        view.showQuizList(quizList);
    }

    @Override
    public void startTest(Test test) {
        // Quizzes with attempted-test details go to the promotion screen; all others open a new
        // attempt.
        if(test.getAttemptedTestDetails() != null){
            view.showTestPromotion(test.id);
        }else {
            view.openTestAttempt(test.id, test);
        }
        notifyTestHandled();
    }

    @Override
    public void start() {
        view.showLoading(true);
        repository.fetchTests();
        repository.fetchMyTests();
    }

    @Override
    public void onError(int definedError, String message) {
        // The message is shown for every error code; codes other than 0 and 1 show only the
        // message and leave the state views as they were.
        view.showMessage(message);
        // 1: no network, 0: server error
        switch (definedError) {
            case 1:
                view.showNetworkError();
                break;
            case 0:
                view.showServerError();
                break;
            default:
                break;
        }
    }

    @Override
    public void retry() {
        // Retry repeats the full start, including the loading state and both fetches.
        start();
    }

    @Override
    public void stop() {

    }

    private void notifyTestHandled () {
    }
}
