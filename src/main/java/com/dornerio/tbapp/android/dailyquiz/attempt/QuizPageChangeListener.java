/*
 * Connects the question tab strip to the presenter. Each tab selection runs the tab strip's own
 * handling first and then asks the presenter to select the question at that position.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import com.dornerio.tbapp.test.solutions.utils.TestQuestionsTabsRecyclerView;

class QuizPageChangeListener extends TestQuestionsTabsRecyclerView.PageChangeListener {

    /**
     * Used to reach the activity's presenter on each selection.
     */
    final DailyQuizAttemptActivity activity;

    QuizPageChangeListener(DailyQuizAttemptActivity activity, TestQuestionsTabsRecyclerView tabs) {
        // PageChangeListener is an inner class of RecyclableTabs
        tabs.super();
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        // The base handling runs before the presenter is told, so the tab state is already updated
        // when selectQuestion runs.
        super.onSelected(position);
        activity.presenter.selectQuestion(position);
    }
}
