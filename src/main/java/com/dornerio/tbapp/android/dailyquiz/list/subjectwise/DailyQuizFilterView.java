/*
 * Screen side of the filter pair: shows a message resource and redraws both grids.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.base_question.BaseAttemptView;

interface DailyQuizFilterView extends BaseAttemptView<DailyQuizFilterPresenter> {
    void showMessage(int messageId);
    void refreshGrids();
}
