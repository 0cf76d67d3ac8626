/*
 * Holds typed references to the test series info header views, filled by the subclass from its
 * slot array.
 */
package testseries.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TestSeriesInfoBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView freeTestCountTv;

  @NonNull
  public final ConstraintLayout iconLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView languageInfoTv;

  /**
   * Assigned the same view as languageInfoTv, so both names reach one TextView and a change made
   * through either shows on both.
   */
  @NonNull
  public final TextView languageInfo;

  @NonNull
  public final LinearLayout syllabusInfoTooltipLl;

  @NonNull
  public final TextView syllabusInfoTooltipTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalTestTv;

  /**
   * _localFieldCount is passed on unchanged; the subclass gives 0 since it observes nothing.
   */
  protected TestSeriesInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView freeTestCountTv, ConstraintLayout iconLayout, ImageView iconImage,
      LinearLayout iconLl, TextView languageInfoTv, LinearLayout syllabusInfoTooltipLl,
      TextView syllabusInfoTooltipTv, TextView titleTv, TextView totalTestTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.freeTestCountTv = freeTestCountTv;
    this.iconLayout = iconLayout;
    this.iconImage = iconImage;
    this.languageInfoTv = languageInfoTv;
    this.languageInfo = languageInfoTv;
    this.syllabusInfoTooltipLl = syllabusInfoTooltipLl;
    this.syllabusInfoTooltipTv = syllabusInfoTooltipTv;
    this.titleTv = titleTv;
    this.totalTestTv = totalTestTv;
  }
}
