/*
 * Wires the quiz attempt activity's fields to views found in a root view, and detaches them again.
 * The constructor looks up each required view by id, checks its type where one is given, and
 * assigns it to the activity. The pause container also gets a click listener that calls
 * onClickPause. unbind may run only once: it clears every field and removes that listener.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.ui.customViews.ProgressCircle;
import com.dornerio.tbapp.test.solutions.utils.TestCustomDurationViewPager;
import com.dornerio.tbapp.test.solutions.utils.TestQuestionsTabsRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyQuizAttemptActivity_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear the same activity's fields, and nulled there to detect a
     * second unbind.
     */
    private DailyQuizAttemptActivity activity;
    /**
     * Kept only so that unbind can remove the click listener it holds.
     */
    private View pauseContainerView;

    public DailyQuizAttemptActivity_ViewBinding(DailyQuizAttemptActivity finder, View source) {
        this.activity = finder;
        // Butter Knife's required lookups fail with an error that quotes the description string
        // when the id is absent from the layout. That is why each lookup names its field.
        finder.serverErrorView = Utils.findRequiredView(source,
                R.id.empty_state_error_container,
                "field 'serverErrorView'");
        finder.networkErrorView = Utils.findRequiredView(source,
                R.id.empty_state_no_network_container,
                "field 'networkErrorView'");
        finder.progressBarView = Utils.findRequiredView(source,
                R.id.progress_bar,
                "field 'progressBarView'");
        finder.tabs = Utils.findRequiredViewAsType(source,
                R.id.question_tabs,
                "field 'tabs'", TestQuestionsTabsRecyclerView.class);
        finder.pager = Utils.findRequiredViewAsType(source,
                R.id.questions_view_pager,
                "field 'pager'", TestCustomDurationViewPager.class);
        finder.toolbarTitle = Utils.findRequiredViewAsType(source,
                R.id.toolbar_title_tv,
                "field 'toolbarTitle'", TextView.class);
        finder.toolbarSubTitle = Utils.findRequiredViewAsType(source,
                R.id.toolbar_sub_title,
                "field 'toolbarSubTitle'", TextView.class);
        finder.progressCircle = Utils.findRequiredViewAsType(source,
                R.id.test_progress,
                "field 'progressCircle'", ProgressCircle.class);
        // One lookup serves both the field and the click handler, so the description names both.
        View view = Utils.findRequiredView(source,
                R.id.pause_container,
                "field 'pauseContainer' and method 'onClickPause'");
        finder.pauseContainer = Utils.castView(view,
                R.id.pause_container,
                "field 'pauseContainer'", FrameLayout.class);
        pauseContainerView = view;
        // The debouncing listener drops rapid repeat taps. The anonymous class captures the
        // activity, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                finder.onClickPause();
            }
        });
        finder.pauseIcon = Utils.findRequiredViewAsType(source,
                R.id.pause_icon,
                "field 'pauseIcon'", TextView.class);
        finder.nextCl = Utils.findRequiredViewAsType(source,
                R.id.next_cl,
                "field 'nextCl'", ConstraintLayout.class);
        finder.previousCl = Utils.findRequiredViewAsType(source,
                R.id.previous_cl,
                "field 'previousCl'", ConstraintLayout.class);
        finder.bottomButtonsLL = Utils.findRequiredViewAsType(source,
                R.id.bottom_buttons_ll,
                "field 'bottomButtonsLL'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DailyQuizAttemptActivity finder = activity;
        // A second unbind throws instead of silently doing nothing.
        if (finder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind call hits the check above.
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
        // Removing the listener drops the view's reference to the activity through the captured
        // listener.
        pauseContainerView.setOnClickListener(null);
        pauseContainerView = null;
    }
}
