/*
 * Actions the filter screen sends to its presenter: apply, reset, start.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.base_question.BasePresenter;

interface DailyQuizFilterPresenter extends BasePresenter {
    void applyFilters();
    void resetFilters();

    void start();
}
