/*
 * Everything the daily-quiz presenter asks of the list screen: showing the grouped lists or an
 * empty state, toggling loading and error views, showing messages, and opening a subject list, a
 * quiz's result or its start screen.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;
import com.dornerio.tbapp.models.misc.Test;

import java.util.ArrayList;
import java.util.Collection;

public interface DailyQuizListView extends BaseAttemptView<DailyQuizListPresenter> {

    /**
     * Today's quizzes arrive in catalogue order; the subject groups come from a HashMap's values,
     * whose order is unspecified.
     */
    void showQuizzes(ArrayList<DailyQuizQuizItem> dailyQuizzes,
                     Collection<DailyQuizSubjectDataItem> subjectQuizzes);
    void showEmptyState();
    void hideErrors();

    void showAttemptedQuiz(String subjectId, String quizId);

    /**
     * timeNow is the catalogue's current_time, in seconds.
     */
    void showSubjectQuizzes(String subjectId, String categoryId, ArrayList<Test> quizzes,
                            String categoryName, long timeNow);

    void showDataLoaded();

    void showQuizStart(String quizId, String subjectId, Test test);

    void clearAdapter();

    void showLoading(boolean initialLoading);

    void showServerError();

    void showNetworkError();

    void showToast(String message);
}
