/*
 * Binds the product dialog's five view fields to views found in an inflated layout, and unbinds
 * them by setting each field back to null. The RecyclerView and Toolbar fields go through typed
 * ViewFinder lookups, while the three panels are plain Views. One binding instance supports
 * exactly one unbind.
 */
package com.dornerio.tbapp.android.release_plan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;

import bindings.ViewFinder;

public class ProductReleasePlanDialog_ViewBinding implements Unbinder {
    private ProductReleasePlanDialog target;

    public ProductReleasePlanDialog_ViewBinding(ProductReleasePlanDialog target, View source) {
        this.target = target;

        // Each id must exist in the source layout; the quoted text identifies which field the
        // lookup fills.
        target.examsView = ViewFinder.findViewAsType(source, R.id.exams, "field 'examsView'", RecyclerView.class);
        target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
        target.serverErrorView = ViewFinder.findView(source, R.id.empty_state_error_container, "field 'serverErrorView'");
        target.networkErrorView = ViewFinder.findView(source, R.id.empty_state_no_network_container, "field 'networkErrorView'");
        target.progressView = ViewFinder.findView(source, R.id.progress_bar, "field 'progressView'");
    }

    @Override
    public void unbind() {
        ProductReleasePlanDialog target = this.target;
        // Repeating unbind throws IllegalStateException. Clearing target first drops the binding's
        // hold on the dialog before the view fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.examsView = null;
        target.toolbar = null;
        target.serverErrorView = null;
        target.networkErrorView = null;
        target.progressView = null;
    }
}
