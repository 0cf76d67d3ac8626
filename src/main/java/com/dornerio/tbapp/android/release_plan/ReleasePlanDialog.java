/*
 * Shows an exam's release plan in a dialog with four explicit screen states. onCreateView binds
 * the views and builds a ReleasePlanPresenterImpl whose ExamProvider gets the exam id and name
 * from the fragment arguments. The presenter then switches among loading, server error, network
 * error and the exam list. Each of those calls leaves exactly one of the four panels visible and
 * animates it in with ViewUtils.reveal. showCategories only fills the list, so showExams is what
 * makes it visible. The presenter is stopped in onStop.
 */
package com.dornerio.tbapp.android.release_plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.utils.ViewUtils;

import com.dornerio.tbapp.base.SmoothScrollLayoutManager;
import com.dornerio.tbapp.models.release_plan.Category;
import com.dornerio.tbapp.resource_module.R;

import java.util.ArrayList;

import adapters.CategoryAdapter;

import examplan.ExamProvider;
import course.releaseplan.ReleasePlanAnalytics;
import examplan.ReleasePlanPresenter;
import examplan.ReleasePlanPresenterImpl;
import examplan.ReleasePlanView;

public class ReleasePlanDialog extends DialogFragment implements ReleasePlanView {

    ReleasePlanPresenter presenter;

    @BindView(com.dornerio.tbapp.R.id.exams) RecyclerView examsView;
    @BindView(com.dornerio.tbapp.R.id.toolbar) Toolbar toolbar;
    @BindView(com.dornerio.tbapp.R.id.empty_state_error_container) View serverErrorView;
    @BindView(com.dornerio.tbapp.R.id.empty_state_no_network_container) View networkErrorView;
    @BindView(com.dornerio.tbapp.R.id.progress_bar) View progressView;

    /**
     * These are the argument keys read in onCreateView; a caller puts the exam id and name into
     * the fragment's Bundle under these names.
     */
    public final String examIdKey = "exam_id";
    public final String examNameKey = "exam_name";

    public ReleasePlanDialog() {
        setStyle(STYLE_NO_TITLE, R.style.SubscriptionDialogTheme);
    }

    @Override
    public void showTitle(String title) {
        toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_navigation_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ((TextView) toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_title_tv)).setText(title);
    }

    @Override
    public void showCategories(ArrayList<Category> categories) {
        // Visibility is left untouched here, so the list stays hidden until showExams runs.
        LinearLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        examsView.setLayoutManager(linearLayoutManager);
        CategoryAdapter adapter = new CategoryAdapter(categories, examsView);
        examsView.setAdapter(adapter);
    }

    @Override
    public void showExams() {
        // This panel switch is mirrored in showServerError, showLoading and showNetworkError, each
        // making a different panel the only visible one.
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        examsView.setVisibility(View.VISIBLE);
        ViewUtils.reveal(examsView);
    }


    @Override
    public void showServerError() {
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        examsView.setVisibility(View.GONE);
        ViewUtils.reveal(serverErrorView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_release_plan_2, container, false);
        ButterKnife.bind(this, view);
        // With no arguments Bundle, both values become empty strings. With a Bundle that lacks a
        // key, getString returns null, so the provider can receive either form.
        presenter = new ReleasePlanPresenterImpl(getContext(), this, new ExamProvider(getActivity(), getArguments() != null ? getArguments().getString(examIdKey) : "", getArguments() != null ? getArguments().getString(examNameKey) : ""), new ReleasePlanAnalytics(getActivity()));

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Here super.onStop() runs first and the presenter is stopped afterwards.
        presenter.stop();
    }

    @Override
    public void setPresenter(ReleasePlanPresenter presenter) {
        this.presenter = presenter;
        // start() runs whenever a presenter is handed in; nothing in this class starts the
        // presenter built in onCreateView.
        presenter.start();
    }

    @Override
    public void showLoading(boolean shouldShowLoading) {
        // The flag is not read, so any call shows the progress panel and hides the other three.
        progressView.setVisibility(View.VISIBLE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        examsView.setVisibility(View.GONE);
        ViewUtils.reveal(progressView);
    }

    @Override
    public void showNetworkError() {
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        examsView.setVisibility(View.GONE);
        ViewUtils.reveal(networkErrorView);
    }
}
