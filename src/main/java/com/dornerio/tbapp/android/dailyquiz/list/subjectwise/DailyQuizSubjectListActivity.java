/*
 * Screen listing the quizzes of one subject. Its extras (course id, subject name and id, a
 * timestamp and an optional test list) are read in onCreate to build a SubjectwiseQuizStore, which
 * a SubjectwisePresenter drives, starting on every onResume and stopping on onStop. The presenter
 * calls back through the SubjectwiseView methods to show loading, errors, the toolbar count and
 * the quiz lists; showQuizzes fills the SubjectwiseAdapter and builds a new TestFilterManager for
 * that data. Search text and filter changes both end in the adapter's Filter, and the menu's
 * filter icon carries a badge with the active filter count.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.utils.UiHelper;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.android.dailyquiz.list.DailyQuizViewHolder;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.base.ui.customViews.ArrayAdapterSearchView;
import com.dornerio.tbapp.base_question.ParcelableEvent;
import com.dornerio.tbapp.customviews.FilterCountDrawable;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.libs.IntentUtils;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.revampedTest.TestAttemptActivity;

import java.util.ArrayList;
import java.util.Date;

public class DailyQuizSubjectListActivity extends
    BaseActivity implements SubjectwiseView, View.OnClickListener,
    SearchView.OnQueryTextListener {

    /**
     * Receives the quiz rows in showQuizzes and does both search and filter narrowing through its
     * getFilter.
     */
    SubjectwiseAdapter subjectAdapter;
    /**
     * Null until the first showQuizzes call, and replaced by a new instance on each later call.
     */
    protected TestFilterManager filterManager;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_state_error_container)
    View serverErrorView;
    @BindView(R.id.empty_state_no_network_container)
    View networkErrorView;
    @BindView(R.id.empty_state_no_quiz_container)
    View noQuizView;
    @BindView(R.id.progress_bar)
    View progressBarView;
    @BindView(R.id.test_no_filters_result_container)
    View noFilterView;
    /**
     * Built in onCreate; setPresenter can replace it.
     */
    private SubjectwiseListener presenter;
    private ArrayAdapterSearchView searchView;
    private MenuItem searchMenuItem;
    /**
     * Filter menu icon, set in onCreateOptionsMenu and null before that; its filter_count layer
     * holds the badge.
     */
    private LayerDrawable filterIconDrawable;

    private void clearSearch() {
        // Used before opening a quiz or the resume screen: empties and unfocuses the field, then
        // collapses the search action.
        searchView.setText("");
        searchView.clearFocus();
        searchMenuItem.collapseActionView();
    }

    /**
     * Each intent getter returns null, or 0 for getCurrentTime, when there is no intent, and a
     * missing extra gives the same result.
     */
    private String getCourseId() {
        if (getIntent() == null) {
            return null;
        }
        return getIntent().getStringExtra("courseId");
    }

    private String getSubjectName() {
        if (getIntent() == null) {
            return null;
        }
        return getIntent().getStringExtra("subjectName");
    }

    private ArrayList<Test> getSubjectTests() {
        if (getIntent() == null) {
            return null;
        }
        return getIntent().getParcelableArrayListExtra("subjectTests");
    }

    private void openFilters() {
        // The no-filter-results panel is hidden first; the dialog opens only when isFiltersApplied
        // is true, otherwise a short no_tests_filter toast is shown.
        hideNoQuizMessage();
        if (filterManager == null) {
            return;
        }

        if (filterManager.isFiltersApplied()) {
            filterManager.showFilterDialog();
        } else {
            Toast.makeText(this, R.string.no_tests_filter, Toast.LENGTH_SHORT).show();
        }
    }

    private void updateFilterBadge(LayerDrawable icon, int count) {
        // Writes the count into the filter_count layer, reusing a FilterCountDrawable already in
        // that layer and otherwise creating a red one.
        int layerId = R.id.filter_count;
        FilterCountDrawable countBadge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(layerId);
        if (reuse instanceof FilterCountDrawable) {
            countBadge = (FilterCountDrawable) reuse;
        } else {
            countBadge = new FilterCountDrawable(this, ContextCompat.getColor(this, R.color.red));
        }

        countBadge.setCount(count);
        // mutate gives this icon its own drawable state, so replacing its layer does not change
        // other drawables loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(layerId, countBadge);
    }

    private void setupSearchView() {
        // Builds the search action view from searchMenuItem, which must already be set from the
        // inflated menu.
        searchMenuItem.setVisible(true);
        searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
            | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        if (searchMenuItem == null) {
            return;
        }
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The action view is cast to ArrayAdapterSearchView, so the menu item's action view must
        // be of that class.
        searchView = (ArrayAdapterSearchView) MenuItemCompat
                .getActionView(searchMenuItem);
        searchView
                .setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        View closeBtn = searchView.findViewById(com.intercom.input.gallery.R.id.search_close_btn);
        // The close button collapses the whole action view rather than only clearing the text.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchMenuItem.collapseActionView();
            }
        });
        // Each text change arrives in onQueryTextChange below.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.search_tests));
    }

    public static void start(Context context, String subjectName, String courseId) {

        // Starts the screen with no test list and no subject id, so onCreate passes neither tests
        // nor a category id to the store; the current time becomes the selected date.
        startWithDetails(context, courseId, null,
            subjectName, null, System.currentTimeMillis());
    }

    public static void startWithDetails(Context context, String courseId,
         ArrayList<Test> subjectTests, String subjectName, String subjectId,
         long currentTime) {
        try {
            Intent intent = new Intent(context, DailyQuizSubjectListActivity.class);
            intent.putExtra("subjectName", subjectName);
            intent.putExtra("currentTime", currentTime);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("courseId", courseId);
            intent.putParcelableArrayListExtra("subjectTests", subjectTests);

            // The analytics event is sent only when the remote config string is exactly "true"; it
            // records the caller's simple class name, this screen's name and a description of the
            // intent.
            if ("true".equals(RemoteConfigValues.getInstance()
                .remoteConfig.getString("accept_parcelable_event"))) {

                ParcelableEvent rudderEventModel = new ParcelableEvent(
                    context.getClass().getSimpleName(), DailyQuizSubjectListActivity.class.getSimpleName(),
                    IntentUtils.describe(intent)
                );

                Analytics.trackEvent(rudderEventModel, context);
            }
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void applySearchQuery(String query) {
        // The query is stored on the filter manager when one exists, and then run through the
        // adapter's Filter either way.
        if (filterManager != null) {
            filterManager.setSearchQuery(query);
        }
        subjectAdapter.getFilter().filter(query);
    }

    @Override
    public void openQuiz(String quizId, String subjectId, Test test) {

        // The search is reset before leaving the list.
        clearSearch();
        Intent intent = new Intent(DailyQuizSubjectListActivity.this, TestAttemptActivity.class);
        // The attempt screen receives the quiz id, a quiz flag, a parent of type class with the
        // subject id, and a source label.
        intent.putExtra("test_id", quizId);
        intent.putExtra("is_quiz", true);
        intent.putExtra("parent_type", "class");
        intent.putExtra("parent_id", subjectId);
        intent.putExtra("from", "Subjectwise Quizzes");
        startActivity(intent);
        // The new screen slides in from the right while this one slides out to the left.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void showQuizCount(String subjectName, int count) {
        Toolbar toolbar = findViewById(com.dornerio.tbapp.R.id.toolbar);

        // The title joins the subject name with the plural_quiz quantity string for count, and
        // clicking the toolbar acts as back.
        UiHelper
            .configureToolbar(toolbar, subjectName + " " + getResources()
                .getQuantityString(R.plurals.plural_quiz, count), "")
            .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
    }

    public long getCurrentTime() {
        if (getIntent() == null) {
            return 0;
        }
        // Gives 0 when the extra is missing, and onCreate then sets 0 as the store's selected
        // date.
        return getIntent().getLongExtra("currentTime", 0);
    }

    @Override
    public void hideNoQuizMessage() {
        // Hides only the no-filter-results panel; noQuizView is left as it is.
        noFilterView.setVisibility(View.GONE);
    }

    public String getSubjectId() {
        if (getIntent() == null) {
            return null;
        }
        return getIntent().getStringExtra("subjectId");
    }

    @Override
    public void setPresenter(SubjectwiseListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showServerError() {
        // Shows only the server error panel, hiding the progress bar and the network and empty
        // panels.
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Only shows the empty panel and leaves every other panel as it is.
        noQuizView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Both error panels point their retry buttons here, so either one calls presenter.retry.
        if (v.getId() == com.dornerio.tbapp.R.id.retry) {
            presenter.retry();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dornerio.tbapp.R.layout.activity_daily_quiz_subject);
        ButterKnife.bind(this);

        // The store always gets the course id; tests and category id are set only when both the
        // test list and the subject id extras are present.
        SubjectwiseQuizStore quizStore =
             new SubjectwiseQuizStore(this, getCourseId());
        if (getSubjectTests() != null && getSubjectId() != null) {
            quizStore.setTests(getSubjectTests());
            quizStore.setCategoryId(getSubjectId());
        }
        // Selected date and category name are set in every case, possibly to 0 and null.
        quizStore.setSelectedDate(getCurrentTime());
        quizStore.setCategoryName(getSubjectName());
        SubjectwiseAnalytics analytics =
             new SubjectwiseAnalytics(this);
        presenter =
             new SubjectwisePresenter(this, quizStore, analytics);

        subjectAdapter = new SubjectwiseAdapter();
        // Quiz row clicks are passed to the presenter with their Test.
        subjectAdapter.setClickListener(new DailyQuizViewHolder.OnQuizClickListener() {
            @Override
            public void onQuizStart(Test test) {
                presenter.onQuizClicked(test);
            }
        });

        // The no-filter panel starts hidden until showNoQuizMessage shows it.
        noFilterView.setVisibility(View.GONE);
        serverErrorView.findViewById(com.dornerio.tbapp.R.id.retry).setOnClickListener(this);
        networkErrorView.findViewById(com.dornerio.tbapp.R.id.retry).setOnClickListener(this);
        (
         (TextView) noFilterView.findViewById(
             com.dornerio.tbapp.R.id.no_filter_text))
            .setText(getResources().getString(R.string.quiz_no_filter));
        // The reset button clears filters and search text, hides the panel, applies the emptied
        // filter set and redraws the badge; it reads filterManager and filterIconDrawable
        // directly, so it expects showQuizzes and the menu to have run.
        noFilterView.findViewById(
            com.dornerio.tbapp.R.id.test_reset_filter)
            .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterManager.reset();
                searchView.setText("");
                hideNoQuizMessage();
                filterManager.onFilterApplied();
                updateFilterBadge(filterIconDrawable, (filterManager == null) ? 0

                    : filterManager.getActiveFilterCount());
            }
        });

        recyclerView.setAdapter(subjectAdapter);
        // A vertical, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.dornerio.tbapp.ui.R.menu.daily_quiz_subject_list, menu);
        searchMenuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_search);
        // setupSearchView reads the searchMenuItem found just above.
        setupSearchView();

        MenuItem filterItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_filter);
        if (filterItem != null) {
            // The filter icon must be a LayerDrawable for the badge; before showQuizzes there is
            // no manager and the badge shows 0.
            filterIconDrawable = (LayerDrawable) filterItem.getIcon();
            updateFilterBadge(filterIconDrawable, (filterManager == null) ? 0

                : filterManager.getActiveFilterCount());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Search is consumed without further action; the collapsible action view expands by
        // itself.
        if (itemId == com.dornerio.tbapp.ui.R.id.action_search) {
            return true;
        }

        if (itemId == com.dornerio.tbapp.ui.R.id.action_filter) {
            openFilters();
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Every change of the text filters the list again.
        applySearchQuery(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a quiz starts the presenter again.
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void showMessage(String error) {
        Common.showError(this, error);
    }

    @Override
    public void showResumeDialog(String quizName, String quizId) {
        // The search is reset, then TestPromotionActivity opens with the quiz id and name among
        // fixed positional parameters.
        clearSearch();
        TestPromoStartParams params = new TestPromoStartParams(
            quizId, -1, true, new Date(), "QUIZ",
            quizName, "Quiz", false, false,
            true, false, "", false
        );
        TestPromotionActivity.Companion.start(this, params);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // Rows are cleared before loading; the progress bar is visible only when pullToRefresh is
        // true, and every error and empty panel is hidden.
        subjectAdapter.clearItems();
        progressBarView.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        // Shows only the network error panel and hides the progress bar, server and empty panels.
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoQuizMessage() {
        // Shows the panel whose reset button is wired in onCreate.
        noFilterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showQuizzes(ArrayList<DailyQuizQuizItem> quizPapers,
         ArrayList<DailyQuizQuizItem> quizWorksheets) {

        subjectAdapter.clearItems();
        // Papers go in before worksheets, after the old rows are cleared.
        subjectAdapter.addQuizzes(quizPapers);
        subjectAdapter.addQuizzes(quizWorksheets);

        // A new manager is built for every result set, tied to the daily_quiz_filter_container
        // fragment container.
        filterManager = new TestFilterManager(
             getSupportFragmentManager(), com.dornerio.tbapp.R.id.daily_quiz_filter_container);
        filterManager.setListener(new TestFilterManager.FilterChangeListener() {
            @Override
            public void onFilterChanged() {
                // On a filter change the list is filtered again with an empty query, and the top
                // entry of the fragment back stack is popped at once.
                subjectAdapter.getFilter().filter("");
                getSupportFragmentManager().popBackStackImmediate();
            }
        });
        // The manager gets the same two lists the adapter was just filled with.
        filterManager.setData(quizPapers, quizWorksheets);
        // The badge is updated here only when the menu already exists; otherwise
        // onCreateOptionsMenu draws it later from this manager.
        if (filterIconDrawable != null && filterManager != null) {
            updateFilterBadge(filterIconDrawable, filterManager.getActiveFilterCount());
        }
        // The adapter receives the manager last, followed by a full refresh of the list.
        subjectAdapter.setFilterManager(filterManager);
        subjectAdapter.notifyDataSetChanged();
    }
}
