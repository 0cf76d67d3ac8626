/*
 * Holds the six filter text views, the selected and unselected forms of all, tests and quizzes, as
 * typed fields, each under two names.
 */
package testseries.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TestTypeFilterBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView allSelectedTv;

  @NonNull
  public final TextView allTv;

  @NonNull
  public final TextView quizzesSelectedTv;

  @NonNull
  public final TextView quizzesTv;

  @NonNull
  public final TextView testsSelectedTv;

  @NonNull
  public final TextView testsTv;

  /**
   * Each of these six fields is assigned the same view as its Tv-named counterpart above, for
   * example allUnselected and allTv, so either name reaches one TextView.
   */
  @NonNull
  public final TextView allSelected;

  @NonNull
  public final TextView allUnselected;

  @NonNull
  public final TextView quizzesSelected;

  @NonNull
  public final TextView quizzesUnselected;

  @NonNull
  public final TextView testsSelected;

  @NonNull
  public final TextView testsUnselected;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding; the subclass passes 0.
   */
  protected TestTypeFilterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allSelectedTv, TextView allTv, TextView quizzesSelectedTv, TextView quizzesTv,
      TextView testsSelectedTv, TextView testsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allSelectedTv = allSelectedTv;
    this.allTv = allTv;
    this.quizzesSelectedTv = quizzesSelectedTv;
    this.quizzesTv = quizzesTv;
    this.testsSelectedTv = testsSelectedTv;
    this.testsTv = testsTv;
    this.allSelected = allSelectedTv;
    this.allUnselected = allTv;
    this.quizzesSelected = quizzesSelectedTv;
    this.quizzesUnselected = quizzesTv;
    this.testsSelected = testsSelectedTv;
    this.testsUnselected = testsTv;
  }
}
