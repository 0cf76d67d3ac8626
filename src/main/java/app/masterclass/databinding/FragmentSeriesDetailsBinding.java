/*
 * Declares typed, final references to the series details screen's views. The constructor sets each
 * reference once, and screen code reads them directly. The abstract class holds only the
 * references; a subclass finds the views and passes each one in. The included no-data layout is
 * passed as a binding of its own.
 */
package app.masterclass.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import databinding.LayoutSeriesNoDataBinding;

/** The views of the series details screen; its no-data view (layoutNoData) is an included layout. */
public abstract class FragmentSeriesDetailsBinding extends ViewDataBinding {
  public final ProgressBar enrollProgress;
  public final LinearLayout linearEnroll;
  public final RecyclerView recycler;
  public final ShimmerFrameLayout shimmerLesson;
  public final TextView tvEnroll;
  /**
   * This field is a binding rather than a View, so its views are reached through its own fields.
   */
  public final LayoutSeriesNoDataBinding layoutNoData;

  /**
   * localFieldCount is handed to ViewDataBinding as the number of observable fields this binding
   * tracks.
   */
  protected FragmentSeriesDetailsBinding(Object bindingComponent, View root, int localFieldCount,
      ProgressBar enrollProgress,
      LinearLayout linearEnroll,
      RecyclerView recycler,
      ShimmerFrameLayout shimmerLesson,
      TextView tvEnroll,
      LayoutSeriesNoDataBinding layoutNoData) {
    super(bindingComponent, root, localFieldCount);
    this.enrollProgress = enrollProgress;
    this.linearEnroll = linearEnroll;
    this.recycler = recycler;
    this.shimmerLesson = shimmerLesson;
    this.tvEnroll = tvEnroll;
    this.layoutNoData = layoutNoData;
  }
}
