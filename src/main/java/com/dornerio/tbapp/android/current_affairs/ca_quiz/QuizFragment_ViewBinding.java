/*
 * Looks up the QuizFragment's five bound views in the inflated layout and assigns them to its
 * fields, then clears those fields again on unbind. Each lookup throws when its id is missing, and
 * the quoted text names the field in that exception's message.
 */
package com.dornerio.tbapp.android.current_affairs.ca_quiz;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;
import butterknife.internal.Utils;

public class QuizFragment_ViewBinding implements Unbinder {
    private QuizFragment target;

    @UiThread
    public QuizFragment_ViewBinding(QuizFragment target, View source) {
        this.target = target;

        // Also checks that the view with this id is a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.serverErrorView = Utils.findRequiredView(source, R.id.empty_state_error_container, "field 'serverErrorView'");
        target.networkErrorView = Utils.findRequiredView(source, R.id.empty_state_no_network_container, "field 'networkErrorView'");
        target.noQuizView = Utils.findRequiredView(source, R.id.empty_state_no_quiz_container, "field 'noQuizView'");
        target.progressBarView = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBarView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        QuizFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.serverErrorView = null;
        target.networkErrorView = null;
        target.noQuizView = null;
        target.progressBarView = null;
    }
}
