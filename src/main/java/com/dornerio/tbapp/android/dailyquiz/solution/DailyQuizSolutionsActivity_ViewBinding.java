/*
 * Looks up the activity's error, progress, question tab, pager and toolbar views by resource id
 * inside the given root view and stores them in the activity's fields. unbind later sets each of
 * those seven fields to null and drops the activity reference. A second unbind call therefore
 * finds no activity and throws, so each instance is unbound at most once, after construction.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.test.solutions.utils.TestCustomDurationViewPager;
import com.dornerio.tbapp.test.solutions.utils.TestQuestionsTabsRecyclerView;

import bindings.ViewFinder;

public class DailyQuizSolutionsActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses null here to detect that it already
     * ran.
     */
    private DailyQuizSolutionsActivity target;

    public DailyQuizSolutionsActivity_ViewBinding(DailyQuizSolutionsActivity target, View view) {
        this.target = target;

        target.serverErrorView = ViewFinder.findRequiredView(view, R.id.empty_state_error_container, "field 'serverErrorView'");
        target.networkErrorView = ViewFinder.findRequiredView(view, R.id.empty_state_no_network_container, "field 'networkErrorView'");
        target.progressBarView = ViewFinder.findRequiredView(view, R.id.progress_bar, "field 'progressBarView'");

        // The typed lookups pass the expected class, so each field gets its custom tab list, pager
        // or text view type, not a plain View.
        target.tabs = ViewFinder.findRequiredViewAsType(view, R.id.question_tabs, "field 'tabs'", TestQuestionsTabsRecyclerView.class);
        target.pager = ViewFinder.findRequiredViewAsType(view, R.id.questions_view_pager, "field 'pager'", TestCustomDurationViewPager.class);
        target.toolbarTitle = ViewFinder.findRequiredViewAsType(view, R.id.toolbar_title_tv, "field 'toolbarTitle'", TextView.class);
        target.toolbarSubTitle = ViewFinder.findRequiredViewAsType(view, R.id.toolbar_sub_title, "field 'toolbarSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // A null target means the fields were already cleared by an earlier call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            target.serverErrorView = null;
            target.networkErrorView = null;
            target.progressBarView = null;
            target.tabs = null;
            target.pager = null;
            target.toolbarTitle = null;
            target.toolbarSubTitle = null;
            // Cleared last, so the fields above are reset through the still-valid reference first.
            target = null;
        }
    }
}
