/*
 * Connects the degree fragment to its inflated layout. It assigns seven view fields by id and
 * wires four of those views to fragment methods through DebouncingOnClickListener. unbind nulls
 * the fields, removes the four click listeners and drops the held views, after which a second
 * unbind throws.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class ProfileAvailableDegreeFragment_ViewBinding implements Unbinder {
    private ProfileAvailableDegreeFragment target;

    /**
     * Held only so that unbind can remove the click listeners set here.
     */
    private View saveView;
    private View backView;
    private View searchView;
    private View closeView;

    public ProfileAvailableDegreeFragment_ViewBinding(final ProfileAvailableDegreeFragment target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_degree_dialog_title, "field 'tvTitle'", TextView.class);
        target.rvDegreeList = Utils.findRequiredViewAsType(source, R.id.rv_degree_list, "field 'rvDegreeList'", RecyclerView.class);
        // The view is needed both as a typed field and as a click target, so it is looked up once
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'newDegreesSaved'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself on
        // the main thread, so a fast double tap on Save normally runs newDegreesSaved only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.newDegreesSaved();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_degree_dialog_back, "field 'ivBack' and method 'backPress'");
        target.ivBack = Utils.castView(view, R.id.iv_degree_dialog_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.backPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onSearchClick'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClick();
            }
        });
        // etEducationSearch has no click handler, so it is bound as a plain typed field.
        target.etEducationSearch = Utils.findRequiredViewAsType(source, R.id.et_education_search, "field 'etEducationSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        ProfileAvailableDegreeFragment target = this.target;
        // Guards against a second unbind; target is cleared first, so any later call trips this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvDegreeList = null;
        target.tvSave = null;
        target.ivBack = null;
        target.ivSearch = null;
        target.ivClose = null;
        target.etEducationSearch = null;

        // Removing the listeners stops stale taps from calling into a fragment whose view fields
        // are now null.
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
