/*
 * Actions the quiz screen asks of its presenter: open a chosen test and reload after an error.
 */
package com.dornerio.tbapp.android.current_affairs.ca_quiz;

import com.dornerio.tbapp.base.BasePresenter;
import com.dornerio.tbapp.models.misc.Test;

public interface QuizPresenter extends BasePresenter {
    void startTest(Test test);

    void retry();
}
