package com.dornerio.tbapp.android.dailyquiz.attempt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.ui.customViews.ProgressCircle;
import com.dornerio.tbapp.customviews.CustomDurationViewPager;
import com.dornerio.tbapp.customviews.RecyclableTabs;

import k4.b_2;

/**
 * Binds the activity's view fields and the pause click handler to views found in source, and
 * clears them again in unbind.
 */
public class DailyQuizAttemptActivity_ViewBinding implements Unbinder {
    private DailyQuizAttemptActivity activity;
    /**
     * Kept so unbind can detach the click listener, which captures the activity.
     */
    private View pauseContainerView;

    public DailyQuizAttemptActivity_ViewBinding(DailyQuizAttemptActivity finder, View source) {
        this.activity = finder;
        finder.serverErrorView = k4.c_2.b(source,
                R.id.empty_state_error_container,
                "field 'serverErrorView'");
        finder.networkErrorView = k4.c_2.b(source,
                R.id.empty_state_no_network_container,
                "field 'networkErrorView'");
        finder.progressBarView = k4.c_2.b(source,
                R.id.progress_bar,
                "field 'progressBarView'");
        finder.tabs = k4.c_2.c(source,
                R.id.question_tabs,
                "field 'tabs'", RecyclableTabs.class);
        finder.pager = k4.c_2.c(source,
                R.id.questions_view_pager,
                "field 'pager'", CustomDurationViewPager.class);
        finder.toolbarTitle = k4.c_2.c(source,
                R.id.toolbar_title_tv,
                "field 'toolbarTitle'", TextView.class);
        finder.toolbarSubTitle = k4.c_2.c(source,
                R.id.toolbar_sub_title,
                "field 'toolbarSubTitle'", TextView.class);
        finder.progressCircle = k4.c_2.c(source,
                R.id.test_progress,
                "field 'progressCircle'", ProgressCircle.class);
        // Looked up as a plain View first so the same view can carry both the pauseContainer field
        // and the onClickPause listener.
        View view = k4.c_2.b(source,
                R.id.pause_container,
                "field 'pauseContainer' and method 'onClickPause'");
        finder.pauseContainer = k4.c_2.a(view,
                R.id.pause_container,
                "field 'pauseContainer'", FrameLayout.class);
        pauseContainerView = view;
        // Clicks on the pause container call the activity's onClickPause.
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                finder.onClickPause();
            }
        });
        finder.pauseIcon = k4.c_2.c(source,
                R.id.pause_icon,
                "field 'pauseIcon'", TextView.class);
        finder.nextCl = k4.c_2.c(source,
                R.id.next_cl,
                "field 'nextCl'", ConstraintLayout.class);
        finder.previousCl = k4.c_2.c(source,
                R.id.previous_cl,
                "field 'previousCl'", ConstraintLayout.class);
        finder.bottomButtonsLL = k4.c_2.c(source,
                R.id.bottom_buttons_ll,
                "field 'bottomButtonsLL'", LinearLayout.class);
    }

    /**
     * May be called only once; a second call throws because activity is already null.
     */
    @Override
    public void unbind() {
        DailyQuizAttemptActivity finder = activity;
        if (finder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeated unbind fails at the null check instead of
        // running half-way.
        activity = null;
        finder.serverErrorView = null;
        finder.networkErrorView = null;
        finder.progressBarView = null;
        finder.tabs = null;
        finder.pager = null;
        finder.toolbarTitle = null;
        finder.toolbarSubTitle = null;
        finder.progressCircle = null;
        finder.pauseContainer = null;
        finder.pauseIcon = null;
        finder.nextCl = null;
        finder.previousCl = null;
        finder.bottomButtonsLL = null;
        // Drops the listener so the view no longer references the activity through the anonymous
        // class.
        pauseContainerView.setOnClickListener(null);
        pauseContainerView = null;
    }
}
