/*
 * Actions the view can ask of the presenter: handle a quiz click, start loading, and retry.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.base_question.BasePresenter;
import com.dornerio.tbapp.models.misc.Test;

interface SubjectwiseListener extends BasePresenter {

    void onQuizClicked(Test test);

    void start();

    void retry();
}
