/*
 * Coordinates the subject-wise quiz screen: it binds itself to the view and the store in its
 * constructor, starts a load in start(), and turns the store's results or errors into view calls.
 * A quiz click either opens the quiz or offers the resume dialog, depending on the attempt details
 * stored on the matching test. Filter outcome events arrive through the default EventBus, for
 * which start() registers and stop() unregisters.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.events.EventGeneral;
import com.dornerio.tbapp.models.misc.Test;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class SubjectwisePresenter implements SubjectwiseListener, QuizLoadCallback {

    private SubjectwiseView view;
    private SubjectwiseQuizStore quizStore;
    private SubjectwiseAnalytics analytics;

    public SubjectwisePresenter(SubjectwiseView view, SubjectwiseQuizStore quizStore,
                                SubjectwiseAnalytics analytics) {
        this.view = view;
        this.quizStore = quizStore;
        this.analytics = analytics;

        // Both links must exist before start(), because the store reports back through this
        // presenter.
        view.setPresenter(this);
        quizStore.setCallback(this);
    }

    @Override
    public void onQuizzesLoaded(ArrayList<DailyQuizQuizItem> sameDayItems,
                                ArrayList<DailyQuizQuizItem> otherDayItems) {
        view.showLoading(false);

        // Null and empty buckets count the same; the empty state appears only when both are empty.
        if((sameDayItems == null || sameDayItems.size() == 0) &&
                (otherDayItems == null || otherDayItems.size() == 0)){
            view.showEmpty();
        } else {
            view.showQuizzes(sameDayItems, otherDayItems);
        }
    }

    @Override
    public void onQuizClicked(Test test) {
        // Looks the test up in the store by id and reads the attempt details from the store's
        // copy; getTests() must not be null here, and only the first match is handled.
        for(Test test1: quizStore.getTests()){
            if(!test1.id.equals(test.id)){
                continue;
            }
            if(test1.getAttemptedTestDetails() == null) {
                view.openQuiz(test.id, quizStore.getExamId(), quizStore.getTestById(test.id) );
                analytics.trackQuizResumed(test);
                // Clearing the store makes the next load() fetch again instead of reusing the
                // bucketed list.
                quizStore.clear();
            }else {
                view.showResumeDialog(quizStore.getExamId(), test.id);
                quizStore.clear();
            }
            break;
        }
    }

    @Override
    public void start() {
        // The guard lets retry() call start() again without a second registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        view.showLoading(true);

        // The count uses whatever tests the store already holds, and 0 before any load.
        if (quizStore.getTests() == null) {
            view.showQuizCount(quizStore.getCategoryName(),0);
        } else {
            view.showQuizCount(quizStore.getCategoryName(), quizStore.getTests().size());
        }

        analytics.trackSubjectwiseOpened();

        quizStore.load();
    }

    @Override
    public void onLoadError(int errorCode, String message) {
        view.showLoading(false);
        handleError(errorCode, message);
    }

    /**
     * Named for EventBus delivery on the main thread; the events come from the adapter's filter
     * results.
     */
    public void onEventMainThread(EventGeneral event) {
        switch(event.type) {
            case SHOW_NO_QUIZ_ON_FILTER:
                view.showNoQuizMessage();
                break;
            case HIDE_NO_QUIZ_ON_FILTER:
                view.hideNoQuizMessage();
                break;
        }
    }

    @Override
    public void retry() {
        start();
    }

    public void handleError(int type, String message) {
        view.showMessage(message);

        // The message is shown for every error; type 0 also shows the network error, type 1 the
        // server error, and any other type nothing more.
        switch (type) {
            case 0:
                view.showNetworkError();
                break;
            case 1:
                view.showServerError();
                break;
        }
    }

    @Override
    public void stop() {
        // The store is cleared before unregistering, so a later start() fetches again.
        quizStore.clear();
        EventBus.getDefault().unregister(this);
    }
}
