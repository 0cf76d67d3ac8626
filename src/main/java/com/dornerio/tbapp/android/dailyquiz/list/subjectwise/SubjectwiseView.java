/*
 * Lists the calls SubjectwisePresenter makes on the screen: loading, empty and error states, the
 * two quiz buckets, the count header, the filter's no-match message, and opening or resuming a
 * quiz.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.Test;

import java.util.ArrayList;

interface SubjectwiseView extends BaseAttemptView<SubjectwiseListener> {
    void showQuizzes(ArrayList<DailyQuizQuizItem> sameDayItems,
                    ArrayList<DailyQuizQuizItem> otherDayItems);

    void showEmpty();

    /**
     * Receives the test as well as its id, as looked up in the store.
     */
    void openQuiz(String testId, String examId, Test test);

    void showNoQuizMessage();

    void hideNoQuizMessage();

    void showResumeDialog(String examId, String testId);

    void showQuizCount(String categoryName, int size);

    void showLoading(boolean show);

    void showMessage(String message);

    void showNetworkError();

    void showServerError();
}
