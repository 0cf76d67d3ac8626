/*
 * Lists the user actions the solutions screen forwards: share, empty-state tap, language toggle
 * and choice, and retry.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import com.dornerio.tbapp.base.BasePresenter;

interface SolutionsPresenter extends BasePresenter {

    void onShareClicked();

    void onEmptyStateClicked();

    void onLanguageToggle();

    void onLanguageSelected(String language);

    void retry();
}
