/*
 * Hosts the current affairs screen: a ViewPager with tabs for videos, news and quizzes, a toolbar
 * whose click goes back, and analytics for the pages shown. Callers start it through launch or
 * start, which put the start tab, quiz flag and date into the intent. onCreate reads these into
 * startBundle before building the pager adapter that receives it. A presenter created in onCreate
 * attaches itself through setPresenter, whose start hides the progress and error views.
 */
package com.dornerio.tbapp.android.current_affairs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;

import java.util.Date;

import tracking.ScreenEventAttributes;

import app.utils.UiHelper;

public class CurrentAffairsActivity extends BaseActivity implements CurrentAffairsView {
    /**
     * Tab positions are 0 for videos, 1 for news and 2 for quizzes; trackTabSelected uses the same
     * numbering.
     */
    public static int videosTabIndex = 0;
    public static int newsTabIndex = 1;
    public static int quizzesTabIndex = 2;
    public static String currentPageKey = "ca_current_page";

    CurrentAffairsPresenter presenter;
    @BindView(R.id.empty_state_no_network_container)
    View networkErrorView;
    @BindView(R.id.empty_state_error_container)
    View serverErrorView;
    @BindView(R.id.progress_bar)
    View progressBarView;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    CurrentAffairsPagerAdapter pagerAdapter;
    CurrentAffairsStartBundleWrapper startBundle = new CurrentAffairsStartBundleWrapper();

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        UiHelper.configureToolbar(toolbar,getString(com.dornerio.tbapp.resource_module.R.string.current_affairs_gk),"").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Passes the start details as the extras "tab", "shouldStartQuiz" and "date"; readIntentExtras
     * reads the date back by casting the Serializable to Date.
     */
    public static void launch(Context context, CurrentAffairsStartBundleWrapper startBundle) {
        Intent intent = new Intent(context, CurrentAffairsActivity.class);
        intent.putExtra("tab", startBundle.getStartTab());
        intent.putExtra("shouldStartQuiz", startBundle.getShouldStartQuiz());
        intent.putExtra("date", startBundle.getDate());
        context.startActivity(intent);
    }

    /**
     * Copies only the extras that are present, so keys missing from the intent leave startBundle's
     * own defaults.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("tab")) startBundle.setStartTab(bundle.getInt("tab"));
            if (bundle.containsKey("shouldStartQuiz"))
                startBundle.setShouldStartQuiz(bundle.getBoolean("shouldStartQuiz"));
            if (bundle.containsKey("date"))
                startBundle.setDate((Date) bundle.getSerializable("date"));
        }
    }

    /**
     * Any position other than 0 or 1 is reported as Quizzes; for position 1 the label sent is
     * "GK&CA~News and Articles".
     */
    private void trackTabSelected(int position){
        String tabName = "Quizzes";
        if(position == 0){
            tabName = "Videos";
        } else if (position == 1){
            tabName = "News and Articles";
        }

        ScreenEventAttributes eventBuilder = new ScreenEventAttributes();
        eventBuilder.setPage("GK&CAPage");
        eventBuilder.setLabel("GK&CA~" + tabName);
        Analytics.trackEvent(new CustomScreenVisitEvent(eventBuilder), getBaseContext());
    }

    private void selectTabFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("tab")) {
            int tab = bundle.getInt("tab");
            pager.setCurrentItem(tab);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_current_affairs);
        // Views must be bound before the presenter below is created, because its start calls
        // setLoading, which touches the progress and error views.
        ButterKnife.bind(this);

        readIntentExtras();

        // Extras are read first so the adapter receives the filled startBundle.
        pagerAdapter = new CurrentAffairsPagerAdapter(getBaseContext(), getSupportFragmentManager(), startBundle);
        pager.setAdapter(pagerAdapter);
        // Retains up to three pages on each side of the current one, which covers all three tab
        // positions.
        pager.setOffscreenPageLimit(3);
        tabs.setupWithViewPager(pager);

        // The presenter registers itself with this view from its constructor.
        new CurrentAffairsPresenterImpl(this, new CurrentAffairsDataManager(this));

        // currentPageKey defaults to the videos tab; launch never sets it, so a launched screen
        // begins at position 0 until selectTabFromIntent moves it.
        int currentPage = getIntent().getIntExtra(currentPageKey, videosTabIndex);
        pager.setCurrentItem(currentPage, true);
        // The first page is tracked by hand because the page listener is only added below.
        trackTabSelected(currentPage);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                trackTabSelected(position);
            }
        });

        setupToolbar();

        // Runs after the listener is registered, so moving to the "tab" extra, when it differs
        // from the current page, is tracked as well.
        selectTabFromIntent();
    }

    @Override
    public void setPresenter(CurrentAffairsPresenter presenter) {
        this.presenter = presenter;
        this.presenter.start();
    }

    @Override
    public void setLoading(boolean active) {
        progressBarView.setVisibility(active ? View.VISIBLE : View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    /** The extra that names the tab to open on, and its values. */
    public static final String EXTRA_TAB = "tab";
    /**
     * These copy the public static ints once, when the class is initialised, so later changes to
     * those ints do not reach them.
     */
    public static final int TAB_VIDEO = videosTabIndex;
    public static final int TAB_NEWS = newsTabIndex;
    public static final int TAB_QUIZ = quizzesTabIndex;

    /**
     * Opens the screen with the given start details; without them it opens on its default tab.
     */
    public static void start(Context context, CurrentAffairsStartBundleWrapper startBundle) {
        if (startBundle != null) {
            launch(context, startBundle);
        } else {
            context.startActivity(new Intent(context, CurrentAffairsActivity.class));
        }
    }
}
