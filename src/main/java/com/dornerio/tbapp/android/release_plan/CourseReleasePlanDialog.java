/*
 * Shows a course release plan in a dialog whose content is driven by a presenter. onCreateView
 * inflates the layout, binds the five views and builds a CourseReleasePlanPresenterImpl from an
 * exam provider fed by options and an analytics helper. The presenter calls back through the
 * CourseReleasePlanView methods. showTitle wires the toolbar back icon to dismiss and sets the
 * title. showCourseExams and showCategories both hide the progress and error panels, reveal the
 * list and attach a new vertical layout manager and adapter. The presenter is stopped in onStop.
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

import app.masterclass.IntentExtras;
import app.utils.ViewUtils;

import com.dornerio.tbapp.base.SmoothScrollLayoutManager;
import com.dornerio.tbapp.models.release_plan.Category;
import com.dornerio.tbapp.models.release_plan.CourseExam;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;

import course.releaseplan.CourseExamProvider;
import course.releaseplan.CourseReleasePlanPresenter;
import course.releaseplan.CourseReleasePlanPresenterImpl;
import course.releaseplan.CourseReleasePlanView;
import course.releaseplan.ReleasePlanAnalytics;

import java.util.ArrayList;

import options.ReleasePlanOptions;

import adapters.CategoryAdapter;
import course.releaseplan.CourseExamAdapter;

public class CourseReleasePlanDialog extends DialogFragment implements CourseReleasePlanView {

    /**
     * Assigned in onCreateView and again by setPresenter; onStop dereferences it, so it must be
     * non-null by the time the dialog stops.
     */
    CourseReleasePlanPresenter presenter;

    @BindView(com.dornerio.tbapp.R.id.exams) RecyclerView examsView;
    @BindView(com.dornerio.tbapp.R.id.toolbar) Toolbar toolbar;
    @BindView(com.dornerio.tbapp.R.id.empty_state_error_container) View serverErrorView;
    @BindView(com.dornerio.tbapp.R.id.empty_state_no_network_container) View networkErrorView;
    @BindView(com.dornerio.tbapp.R.id.progress_bar) View progressView;

    /**
     * Passed unchanged to CourseExamProvider in onCreateView and not assigned in this class, so a
     * caller has to set it before the view is created for the provider to receive it.
     */
    ReleasePlanOptions options;

    public CourseReleasePlanDialog() {
        // The style is applied in the constructor so it is in place before the dialog is built;
        // STYLE_NO_TITLE drops the platform title bar, leaving the layout's own toolbar to carry
        // the title.
        setStyle(STYLE_NO_TITLE, R.style.SubscriptionDialogTheme);
    }

    @Override
    public void showTitle(String title) {
        // Both toolbar children are looked up on every call, so calling showTitle again just
        // replaces the click listener and the text.
        toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_navigation_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ((TextView) toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_title_tv)).setText(title);
    }


    @Override
    public void showCourseExams(ArrayList<CourseExam> courseExams) {
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        examsView.setVisibility(View.VISIBLE);
        ViewUtils.reveal(examsView);
        // A new layout manager and adapter are set on every call, so an earlier list and its
        // scroll position are replaced rather than updated.
        LinearLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        examsView.setLayoutManager(linearLayoutManager);
        // The adapter gets whatever IntentExtras.ExamCodeMap.codes holds for the exam currently
        // stored in MySharedPreferences.
        CourseExamAdapter adapter = new CourseExamAdapter(courseExams, IntentExtras.ExamCodeMap.codes.get(MySharedPreferences.getSelectedExam()));
        examsView.setAdapter(adapter);
        ((SmoothScrollLayoutManager)examsView.getLayoutManager()).smoothScrollToPosition(examsView, null, 0);

    }

    @Override
    public void showCategories(ArrayList<Category> categories, String title) {
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        examsView.setVisibility(View.VISIBLE);
        ViewUtils.reveal(examsView);
        LinearLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        examsView.setLayoutManager(linearLayoutManager);
        CategoryAdapter adapter = new CategoryAdapter(categories, examsView);
        examsView.setAdapter(adapter);
        ((TextView) toolbar.findViewById(com.dornerio.tbapp.R.id.toolbar_title_tv)).setText(title + " Release Plan");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_release_plan_2, container, false);
        ButterKnife.bind(this, view);
        // The presenter is built only after binding, so any view callback it triggers finds the
        // fields already set.
        presenter = new CourseReleasePlanPresenterImpl(getContext(), this, new CourseExamProvider(getActivity(), options), new ReleasePlanAnalytics(getActivity()));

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
        // stop() runs before super.onStop(), while the fragment is still in its started state.
        presenter.stop();
        super.onStop();
    }

    @Override
    public void setPresenter(CourseReleasePlanPresenter presenter) {
        // start() runs whenever a presenter is handed in; nothing in this class starts the
        // presenter created in onCreateView.
        this.presenter = presenter;
        presenter.start();
    }
}
