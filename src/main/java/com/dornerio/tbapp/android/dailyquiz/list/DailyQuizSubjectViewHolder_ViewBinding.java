/*
 * Connects a DailyQuizSubjectViewHolder to its row layout. Each annotated field is looked up by id
 * and assigned, and the row container gets a click listener that calls onItemClicked. unbind
 * reverses this by clearing the target, nulling the fields and removing the listener, and it
 * throws if called a second time.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class DailyQuizSubjectViewHolder_ViewBinding implements Unbinder {
  private DailyQuizSubjectViewHolder target;

  private View subjectContainerView;

  public DailyQuizSubjectViewHolder_ViewBinding(final DailyQuizSubjectViewHolder target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.daily_quiz_subject_title, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.daily_quiz_subject_sub_title, "field 'subTitleTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottom_shadow, "field 'bottomShadow'");
    target.topShadow = Utils.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
    // The container view is kept only so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.daily_quiz_subject_containter, "method 'onItemClicked'");
    subjectContainerView = view;
    // The debouncing listener filters taps repeated in quick succession, so a rapid double tap
    // opens the subject once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DailyQuizSubjectViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subTitleTextView = null;
    target.divider = null;
    target.bottomShadow = null;
    target.topShadow = null;

    subjectContainerView.setOnClickListener(null);
    subjectContainerView = null;
  }
}
