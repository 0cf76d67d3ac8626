/*
 * Connects a DailyQuizViewHolder to its row layout. Each annotated field is found by id and
 * assigned; the start button is stored as a field and also given a click listener that calls
 * startQuiz. unbind clears the target, nulls every field and detaches that listener, and calling
 * it twice throws.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class DailyQuizViewHolder_ViewBinding implements Unbinder {
  private DailyQuizViewHolder target;

  private View startQuizButtonView;

  public DailyQuizViewHolder_ViewBinding(final DailyQuizViewHolder target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.daily_quiz_title, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.daily_quiz_sub_title, "field 'subTitleTextView'", TextView.class);
    // One lookup serves both the startQuizButton field and the startQuiz click method; castView
    // then checks the view is a TextView and fails with the quoted description if not.
    view = Utils.findRequiredView(source, R.id.button_start_quiz, "field 'startQuizButton' and method 'startQuiz'");
    target.startQuizButton = Utils.castView(view, R.id.button_start_quiz, "field 'startQuizButton'", TextView.class);
    // Kept so unbind can remove the button's click listener.
    startQuizButtonView = view;
    // The debouncing listener filters taps repeated in quick succession, so one burst starts the
    // quiz once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startQuiz();
      }
    });
    target.tagTextView = Utils.findRequiredViewAsType(source, R.id.daily_quiz_tag, "field 'tagTextView'", TextView.class);
    target.topShadow = Utils.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottom_shadow, "field 'bottomShadow'");
    target.expiry = Utils.findRequiredViewAsType(source, R.id.daily_quiz_expires, "field 'expiry'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    DailyQuizViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subTitleTextView = null;
    target.startQuizButton = null;
    target.tagTextView = null;
    target.topShadow = null;
    target.bottomShadow = null;
    target.expiry = null;
    target.divider = null;

    startQuizButtonView.setOnClickListener(null);
    startQuizButtonView = null;
  }
}
