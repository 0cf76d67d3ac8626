/*
 * Declares the eight views of a practice-analysis header layout (two titles, two marks texts, an
 * info layout, a marks-info text and two images) and static helpers that create or fetch its
 * binding through DataBindingUtil. A subclass finds the views and passes them through the
 * protected constructor, whose parameter order it must follow.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

/** The views of course_practice_analysis_item_header; the mapper builds CoursePracticeAnalysisItemHeaderBinding. */
public abstract class PracticeHeaderBinding extends ViewDataBinding {
  public final TextView titleTv;

  public final TextView subtitleTv;

  public final TextView obtainedMarksTv;

  public final TextView totalMarksTv;

  public final ImageView imgInfo;

  public final LinearLayout infoLayout;

  public final TextView marksInfoTv;

  public final ImageView imgClose;

  /**
   * The eight views arrive in a fixed order; because five are TextViews, a swap among them
   * compiles and runs but puts text in the wrong place.
   */
  protected PracticeHeaderBinding(Object bindingComponent, View root, int localFieldCount, TextView titleTv, TextView subtitleTv, TextView obtainedMarksTv, TextView totalMarksTv, ImageView imgInfo, LinearLayout infoLayout, TextView marksInfoTv, ImageView imgClose) {
    super(bindingComponent, root, localFieldCount);
    this.titleTv = titleTv;
    this.subtitleTv = subtitleTv;
    this.obtainedMarksTv = obtainedMarksTv;
    this.totalMarksTv = totalMarksTv;
    this.imgInfo = imgInfo;
    this.infoLayout = infoLayout;
    this.marksInfoTv = marksInfoTv;
    this.imgClose = imgClose;
  }

  public static PracticeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.course_practice_analysis_item_header, root, attachToRoot);
  }

  public static PracticeHeaderBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.course_practice_analysis_item_header, null, false);
  }

  /**
   * Gives back the view's existing binding if it has one, otherwise creates one.
   */
  public static PracticeHeaderBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
