/*
 * Presenter for the filter screen that passes apply and reset requests to a TestFilterManager and
 * asks the view to redraw its grids on start.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.resource_module.R;

public class DailyQuizFilterPresenterImpl implements DailyQuizFilterPresenter {

    private DailyQuizFilterView view;
    private TestFilterManager filterManager;

    public DailyQuizFilterPresenterImpl(DailyQuizFilterView view,
          TestFilterManager filterManager) {
        this.view = view;
        this.filterManager = filterManager;
    }

    @Override
    public void applyFilters() {
        filterManager.onFilterApplied();
        // The confirmation message appears only when at least one filter is active after applying.
        if (filterManager.getActiveFilterCount() > 0) {
            view.showMessage(R.string.filters_applied);
        }
    }

    public void start() {
        view.refreshGrids();
    }

    @Override
    public void resetFilters() {
        filterManager.reset();
        // The cleared state is then applied just like a user apply, but without any message.
        filterManager.onFilterApplied();
    }

    @Override
    public void stop() {

    }
}
