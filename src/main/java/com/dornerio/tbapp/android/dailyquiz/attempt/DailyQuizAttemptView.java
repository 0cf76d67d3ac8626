/*
 * Declares what the quiz attempt screen must offer its presenter: start, loading, server and
 * network error states, the question list with stored responses, progress and timer, answered
 * marks, navigation enablement, submit details, results, and pause, exit and report dialogs. It
 * extends BaseAttemptView with DailyQuizQuestionView as the presenter type.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestToTake;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

interface DailyQuizAttemptView extends BaseAttemptView<DailyQuizQuestionView> {
    void showStartScreen();

    void showQuestionList(int position, ArrayList<TestQuestion> questionList, Map<String, TestResponse> responses);

    void setLoading(boolean show);

    void showError(String message);

    void close();

    void showDialog(String message, String positiveButtonText, boolean shouldClose);

    /**
     * The caller formats the time text, and the view shows it as given beside the progress and
     * total counts.
     */
    void showProgress(int progress, int total, String timeString);

    void showAnswers(ArrayList<String> answers);

    void showResult();

    /**
     * The live and english values arrive as strings, not booleans, so the caller decides how they
     * read.
     */
    void showSubmitInfo(String live, String english, Date endDate, String time);

    void setSubmitEnabled(boolean enabled);

    void showQuestionNumber(int index);

    void showTest(TestToTake testToTake);

    void showTimer();

    void markAnswered(int position);

    void setNextEnabled(boolean enabled);

    void showExitDialog();

    void showPaused();

    void showReportDialog(String questionId);

    void showServerError();

    void showNetworkError();
}
