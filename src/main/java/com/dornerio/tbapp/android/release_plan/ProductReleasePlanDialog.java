/*
 * Shows a product release plan as a list of categories, driven by a presenter built in
 * onCreateView. The data source depends on which input the caller filled in. A non-null
 * productBundle, together with testOptions, takes precedence; otherwise the tests list is used.
 * The presenter calls showTitle to wire the back icon and set the title, and showCategories to
 * hide the progress and error panels and reveal the list. The presenter is stopped when the dialog
 * is dismissed, not when it stops.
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
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.release_plan.Category;
import com.dornerio.tbapp.resource_module.R;

import java.util.ArrayList;

import options.ReleasePlanOptions;

import adapters.CategoryAdapter;

import productplan.ProductExamProvider;
import productplan.ProductReleasePlanPresenter;
import productplan.ProductReleasePlanPresenterImpl;
import productplan.ProductReleasePlanView;
import course.releaseplan.ReleasePlanAnalytics;

public class ProductReleasePlanDialog  extends DialogFragment implements ProductReleasePlanView {

    ProductReleasePlanPresenter presenter;

    @BindView(com.dornerio.tbapp.R.id.exams) RecyclerView examsView;
    @BindView(com.dornerio.tbapp.R.id.toolbar) Toolbar toolbar;
    @BindView(com.dornerio.tbapp.R.id.empty_state_error_container) View serverErrorView;
    @BindView(com.dornerio.tbapp.R.id.empty_state_no_network_container) View networkErrorView;
    @BindView(com.dornerio.tbapp.R.id.progress_bar) View progressView;

    /**
     * tests, productBundle and testOptions are read only once, in onCreateView. They must be
     * assigned before the view is created; later changes do not reach the provider.
     */
    ArrayList<Test> tests;
    ProductBundle productBundle;
    ReleasePlanOptions testOptions;

    public ProductReleasePlanDialog() {
        // The style is set in the constructor so the layout's own toolbar replaces the platform
        // title bar.
        setStyle(STYLE_NO_TITLE, R.style.SubscriptionDialogTheme);
    }

    @Override
    public void showCategories(ArrayList<Category> categories) {
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        examsView.setVisibility(View.VISIBLE);
        ViewUtils.reveal(examsView);
        // A fresh layout manager and adapter on each call replace any previous list instead of
        // updating it.
        LinearLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        examsView.setLayoutManager(linearLayoutManager);
        CategoryAdapter adapter = new CategoryAdapter(categories, examsView);
        examsView.setAdapter(adapter);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_release_plan_2, container, false);
        ButterKnife.bind(this, view);
        // For example, a dialog given both a bundle and tests uses only the bundle. When the
        // bundle is null, testOptions is not passed on at all.
        if(productBundle != null) {
            presenter = new ProductReleasePlanPresenterImpl( this, new ProductExamProvider(getActivity(), productBundle, testOptions), new ReleasePlanAnalytics(getActivity()));
        } else {
            presenter = new ProductReleasePlanPresenterImpl( this, new ProductExamProvider(getActivity(), tests), new ReleasePlanAnalytics(getActivity()));
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stopping is tied to dismissal, after super.onDismiss, so leaving the dialog in the
        // background does not stop the presenter from here.
        presenter.stop();
    }

    @Override
    public void setPresenter(ProductReleasePlanPresenter presenter) {
        // start() runs whenever a presenter is handed in; nothing in this class starts the
        // presenter built in onCreateView.
        this.presenter = presenter;
        presenter.start();
    }


}
