/*
 * Abstract binding for one day of a plan list: a header with date, progress text and bar, an
 * expand arrow and a download badge, above an expandable area with two RecyclerViews and a shimmer
 * container. The constructor passes the component, root and observed-field count to
 * ViewDataBinding, then keeps each view as a final field. This class only holds these references;
 * it neither toggles the expanded area nor fills the progress bar.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DailyPlanDayBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;
  public final ConstraintLayout headerLayout;
  public final TextView dateText;
  public final TextView progressText;
  public final ProgressBar progressBar;
  public final ImageView expandArrow;
  public final ImageView downloadBadge;
  public final LinearLayout expandedView;
  /**
   * rvModules is kept apart from recyclerView; both are final and set only once here.
   */
  public final RecyclerView rvModules;
  public final LinearLayout shimmerContainer;

  protected DailyPlanDayBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView,
      ConstraintLayout headerLayout,
      TextView dateText,
      TextView progressText,
      ProgressBar progressBar,
      ImageView expandArrow,
      ImageView downloadBadge,
      LinearLayout expandedView,
      RecyclerView rvModules,
      LinearLayout shimmerContainer) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.dateText = dateText;
    this.progressText = progressText;
    this.progressBar = progressBar;
    this.expandArrow = expandArrow;
    this.downloadBadge = downloadBadge;
    this.expandedView = expandedView;
    this.rvModules = rvModules;
    this.shimmerContainer = shimmerContainer;
  }
}
