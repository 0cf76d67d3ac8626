/*
 * An abstract data binding base that holds the twelve reachable views of the
 * attempted-and-accuracy layout as final, non-null fields. Each field is set exactly once, in the
 * protected constructor, by the subclass that inflates the layout.
 */
package com.dornerio.tbapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of item_select_dashboard_attempted_and_accuracy that its users reach. The mapper builds ItemSelectDashboardAttemptedAndAccuracyBinding, which extends
 * this.
 */
public abstract class AttemptedAccuracyBinding extends ViewDataBinding {
  @NonNull
  public final TextView accuracyComparisonTv;

  @NonNull
  public final ImageView accuracyInfoIv;

  @NonNull
  public final LinearLayout accuracyInfoLayout;

  @NonNull
  public final TextView accuracyInfoTv;

  /**
   * The batch views and the my... views are separate fields. A screen that fills one side does not
   * touch the other.
   */
  @NonNull
  public final TextView batchAccuracyTv;

  @NonNull
  public final TextView batchQuestionAttemptedTv;

  @NonNull
  public final TextView myAccuracyTv;

  @NonNull
  public final TextView myQuestionAttemptedTv;

  @NonNull
  public final ImageView questionAttemptedInfoArrow;

  @NonNull
  public final ImageView questionAttemptedInfoIv;

  @NonNull
  public final TextView questionAttemptedInfoTv;

  @NonNull
  public final TextView questionComparisonTv;

  /**
   * After root and localFieldCount, the subclass must pass the views in this exact order. Many
   * parameters share a type (eight TextViews, three ImageViews), so swapping two of them still
   * compiles but binds the wrong view to a field.
   */
  protected AttemptedAccuracyBinding(Object bindingComponent, View root, int localFieldCount, TextView accuracyComparisonTv, ImageView accuracyInfoIv, LinearLayout accuracyInfoLayout, TextView accuracyInfoTv, TextView batchAccuracyTv, TextView batchQuestionAttemptedTv, TextView myAccuracyTv, TextView myQuestionAttemptedTv, ImageView questionAttemptedInfoArrow, ImageView questionAttemptedInfoIv, TextView questionAttemptedInfoTv, TextView questionComparisonTv) {
    // ViewDataBinding sizes its tracking of observable fields by localFieldCount.
    super(bindingComponent, root, localFieldCount);
    this.accuracyComparisonTv = accuracyComparisonTv;
    this.accuracyInfoIv = accuracyInfoIv;
    this.accuracyInfoLayout = accuracyInfoLayout;
    this.accuracyInfoTv = accuracyInfoTv;
    this.batchAccuracyTv = batchAccuracyTv;
    this.batchQuestionAttemptedTv = batchQuestionAttemptedTv;
    this.myAccuracyTv = myAccuracyTv;
    this.myQuestionAttemptedTv = myQuestionAttemptedTv;
    this.questionAttemptedInfoArrow = questionAttemptedInfoArrow;
    this.questionAttemptedInfoIv = questionAttemptedInfoIv;
    this.questionAttemptedInfoTv = questionAttemptedInfoTv;
    this.questionComparisonTv = questionComparisonTv;
  }
}
