/*
 * Screen operations the presenter drives: titles, language list, loading, error and empty states,
 * share dialog and the question pages.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.misc.Questions;

import java.util.ArrayList;

interface SolutionsView extends BaseAttemptView<SolutionsPresenter>{

    void showLanguages(ArrayList<String> languages);

    void showShareDialog(String testId, String testName);

    void setSubtitle(String subtitle);

    void setTitle(String testName);

    void showEmptyState();

    /**
     * The first list holds question ids in page order, matching the questions list one to one.
     */
    void showQuestions(ArrayList<String> answers, ArrayList<Questions.Question> questions);

    void setBothLanguagesVisible(boolean containsBothLanguages);

    void setLoading(boolean show);

    void openUrl(String url);

    void showNetworkError();

    void showServerError();
}
