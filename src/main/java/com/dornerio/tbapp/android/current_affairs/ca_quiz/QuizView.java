/*
 * Screen operations the quiz presenter calls: showing the list, the loading, server error and
 * no-network states, and short messages, and opening a test's promotion or a new attempt.
 */
package com.dornerio.tbapp.android.current_affairs.ca_quiz;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.Test;

import java.util.ArrayList;

public interface QuizView extends BaseAttemptView<QuizPresenter> {
    void showTestPromotion(String testId);
    void openTestAttempt(String testId, Test test);
    void showQuizList(ArrayList<DailyQuizQuizItem> quizList);

    void showLoading(boolean show);

    void showMessage(String message);

    void showNetworkError();

    void showServerError();
}
