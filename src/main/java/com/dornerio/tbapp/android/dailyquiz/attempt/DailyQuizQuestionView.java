/*
 * Lists the requests the attempt screen can make of its presenter: selecting, reporting and
 * answering questions, moving between them, loading, showing title and questions, submitting,
 * retrying and teardown.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import com.dornerio.tbapp.base_question.BasePresenter;

interface DailyQuizQuestionView extends BasePresenter {
    void selectQuestion(int position);

    void reportQuestion(int position);

    void updateQuestion();

    void showSubmitDialog();

    /**
     * The response arrives as a string array, so a question can carry more than one selected
     * option.
     */
    void onAnswered(int position, String questionId, String[] response);

    void onDestroy();

    void showLoading();

    void showTitle(String title);

    void showQuestions();

    void showNextQuestion();

    void showPreviousQuestion();

    void start2();

    void retry();
}
