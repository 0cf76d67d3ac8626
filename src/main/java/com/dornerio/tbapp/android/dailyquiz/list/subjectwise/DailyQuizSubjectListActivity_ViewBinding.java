/*
 * Binds the six view fields of DailyQuizSubjectListActivity from the given root view by resource
 * id, and clears them again in unbind. The recycler view is looked up with its class for a typed
 * result, while the other five are plain views. After unbind the binding holds no target, and
 * calling unbind a second time throws IllegalStateException.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ViewFinder;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;

public class DailyQuizSubjectListActivity_ViewBinding implements Unbinder {
    private DailyQuizSubjectListActivity target;

    public DailyQuizSubjectListActivity_ViewBinding(DailyQuizSubjectListActivity target,
      View source) {
        this.target = target;

        // These ids resolve against com.dornerio.tbapp.R, and each label names the field being
        // bound by that lookup.
        target.recyclerView = ViewFinder.
            findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                    RecyclerView.class);
        target.serverErrorView = ViewFinder.findRequiredView(source,
                R.id.empty_state_error_container, "field 'serverErrorView'");
        target.networkErrorView = ViewFinder.findRequiredView(source,
                R.id.empty_state_no_network_container, "field 'networkErrorView'");
        target.noQuizView = ViewFinder.findRequiredView(source,
                R.id.empty_state_no_quiz_container, "field 'noQuizView'");
        target.progressBarView = ViewFinder.findRequiredView(source,
                R.id.progress_bar, "field 'progressBarView'");
        target.noFilterView = ViewFinder.findRequiredView(source,
            R.id.test_no_filters_result_container, "field 'noFilterView'");
    }

    @Override
    public void unbind() {
        DailyQuizSubjectListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means a repeated unbind finds null and throws before touching
        // any field.
        this.target = null;

        target.recyclerView = null;
        target.serverErrorView = null;
        target.networkErrorView = null;
        target.noQuizView = null;
        target.progressBarView = null;
        target.noFilterView = null;
    }
}
