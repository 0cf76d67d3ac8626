/*
 * Fragment showing two grids of filter choices, exams and quiz states, whose adapters come from a
 * TestFilterManager handed in through setFilterManager. onCreate builds a
 * DailyQuizFilterPresenterImpl with whatever manager is set at that moment, so setFilterManager
 * has to be called before the fragment is created. onCreateView binds the views, wires the apply
 * button to presenter.applyFilters and calls presenter.start, which calls back into refreshGrids.
 * The menu's reset action goes to presenter.resetFilters, and onStop forwards to presenter.stop.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.ui.R;

public class DailyQuizFilterFragment extends BaseFragment implements DailyQuizFilterView {

    @BindView(R.id.test_filter_apply)
    View testFilterApply;

    @BindView(R.id.filter_test_state_heading)
    View quizStateHeading;

    @BindView(R.id.filter_exam_heading)
    View examHeading;

    @BindView(R.id.test_filter_test_state_exam_grid_view)
    GridView quizStateGridView;

    @BindView(R.id.test_filter_exam_grid_view)
    GridView examsGridView;

    private DailyQuizFilterPresenter presenter;
    private TestFilterManager filterManager;

    // Sizes the grid to fit all items, two per row
    private void setGridHeight(GridView gridView, int itemCount) {
        // Rows round up for an odd count, and each row takes 40dp plus 1dp in pixels; with 5 items
        // and density 2.0 that is 3 rows of 82px, giving a height of 246.
        float screenDensity = getContext().getResources().getDisplayMetrics().density;

        float boxHeight = screenDensity * 40.0F;
        float leftMargin = screenDensity * 1;
        int spaceToDivide = itemCount % 2;
        int rows = itemCount / 2 + spaceToDivide;
        float singleBoxHeight = boxHeight + leftMargin;
        float dynamicHeight = rows * singleBoxHeight;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Only the height field of the grid's existing LayoutParams object is changed; its other
        // layout values stay as they are.
        params.height = Math.round(dynamicHeight);
    }

    @Override
    public void showMessage(int messageId) {
        String text = getString(messageId);
        Common.showLongToast(getContext(), text);
    }

    @Override
    public void setPresenter(DailyQuizFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshGrids() {
        // Each adapter is attached before sizing, and the height follows that adapter's current
        // getCount.
        examsGridView.setAdapter(filterManager.examAdapter);
        setGridHeight(examsGridView, filterManager.examAdapter.getCount());
        quizStateGridView.setAdapter(filterManager.statusAdapter);
        setGridHeight(quizStateGridView, filterManager.statusAdapter.getCount());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        presenter = new DailyQuizFilterPresenterImpl(this, filterManager);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the items from test_filters, dropping any already placed in
        // this menu.
        menu.clear();
        inflater.inflate(R.menu.test_filters, menu);
    }

    @Override
    public View onCreateView(
         LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
            .inflate(com.dornerio.tbapp.R.layout.fragment_daily_quiz_filter, container, false);
        ButterKnife.bind(this, view);
        testFilterApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applyFilters();
            }
        });
        // start runs after binding because it ends in refreshGrids, which needs the bound grid
        // views.
        presenter.start();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_reset) {
            presenter.resetFilters();
            return true;
        }
        // Any other menu item is left unhandled here.
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwarded so the presenter's stop runs together with the fragment's onStop.
        presenter.stop();
    }

    public void setFilterManager(TestFilterManager filterManager) {
        this.filterManager = filterManager;
    }
}
