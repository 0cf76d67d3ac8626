/*
 * Wires a DailyQuizListActivity's view fields to the views in its layout and clears them again.
 * The constructor looks up each required view by id in source and assigns it to the target. unbind
 * drops the target first and then nulls every field, so a second unbind throws.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class DailyQuizListActivity_ViewBinding implements Unbinder {
  private DailyQuizListActivity target;

  public DailyQuizListActivity_ViewBinding(DailyQuizListActivity target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.serverErrorView = Utils.findRequiredView(source, R.id.empty_state_error_container, "field 'serverErrorView'");
    target.networkErrorView = Utils.findRequiredView(source, R.id.empty_state_no_network_container, "field 'networkErrorView'");
    target.noQuizView = Utils.findRequiredView(source, R.id.empty_state_no_quiz_container, "field 'noQuizView'");
    target.progressBarView = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBarView'");
  }

  @Override
  public void unbind() {
    DailyQuizListActivity target = this.target;
    // The target reference is cleared before its fields, so this check catches any repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.serverErrorView = null;
    target.networkErrorView = null;
    target.noQuizView = null;
    target.progressBarView = null;
  }
}
