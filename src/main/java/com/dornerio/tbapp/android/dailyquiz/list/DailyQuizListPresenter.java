/*
 * Contract the daily-quiz list screen calls into: loading and retrying the list, and reacting to
 * subject and quiz clicks.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import com.dornerio.tbapp.base_question.BasePresenter;
import com.dornerio.tbapp.models.misc.Test;

public interface DailyQuizListPresenter extends BasePresenter {
   void onSubjectSelected(String categoryId);
   void onQuizClicked(Test quiz);

   void loadData();

   void retry();
}
