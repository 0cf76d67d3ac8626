/*
 * Connects NewsFragment's @BindView fields to views found by id in the inflated layout.
 * ButterKnife.bind(this, view) in NewsFragment looks up a binding class named after the target
 * plus _ViewBinding. The constructor assigns all nine fields, so every id here must match the
 * annotation on the field it fills. unbind clears the target reference and every field, and a
 * second call throws.
 */
package com.dornerio.tbapp.android.current_affairs.ca_news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;

import bindings.ViewFinder;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    /**
     * The fields are package-private, which lets this class in the same package assign them
     * directly.
     */
    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        // Typed lookups serve fields declared as a specific view class. The four plain View fields
        // use untyped lookups.
        target.blogRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.blog_list, "field 'blogRecyclerView'", RecyclerView.class);
        target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.blog_list_pull_to_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.serverErrorView = ViewFinder.findRequiredView(source, R.id.empty_state_error_container, "field 'serverErrorView'");
        target.networkErrorView = ViewFinder.findRequiredView(source, R.id.empty_state_no_network_container, "field 'networkErrorView'");
        target.noQuizView = ViewFinder.findRequiredView(source, R.id.empty_state_no_quiz_container, "field 'noQuizView'");
        target.progressBarView = ViewFinder.findRequiredView(source, R.id.progress_bar, "field 'progressBarView'");
        target.caNewsLauncher = ViewFinder.findRequiredViewAsType(source, R.id.ca_news_launcher_cl, "field 'caNewsLauncher'", ConstraintLayout.class);
        target.clickHereTv = ViewFinder.findRequiredViewAsType(source, R.id.click_here_tv, "field 'clickHereTv'", TextView.class);
        target.closeIv = ViewFinder.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsFragment target = this.target;
        // The target is cleared before the fields, so any later unbind call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.blogRecyclerView = null;
        target.refreshLayout = null;
        target.serverErrorView = null;
        target.networkErrorView = null;
        target.noQuizView = null;
        target.progressBarView = null;
        target.caNewsLauncher = null;
        target.clickHereTv = null;
        target.closeIv = null;
    }
}
