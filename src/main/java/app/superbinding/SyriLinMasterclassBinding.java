/*
 * Holds the seven views of the masterclass section as public final fields, set once from the
 * constructor by a subclass that finds them in the inflated tree.
 */
package app.superbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The views of layout_super_landing_masterclass; the class its mapper builds extends this one. */
public abstract class SyriLinMasterclassBinding extends ViewDataBinding {
  public final LinearLayout circleIndicatorLl;
  public final ImageView icTestSeriesIv;
  public final RecyclerView rvFilters;
  public final RecyclerView rvMasterClasses;
  public final TextView tvHeading;
  public final TextView tvSubHeading;
  public final TextView tvViewAll;

  /**
   * Parameter order is the contract with the subclass: swapping two views of the same type, such
   * as the three TextViews, compiles but fills the wrong fields.
   */
  protected SyriLinMasterclassBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout circleIndicatorLl,
      ImageView icTestSeriesIv,
      RecyclerView rvFilters,
      RecyclerView rvMasterClasses,
      TextView tvHeading,
      TextView tvSubHeading,
      TextView tvViewAll) {
    // localFieldCount tells ViewDataBinding how many observed fields the subclass tracks.
    super(bindingComponent, root, localFieldCount);
    this.circleIndicatorLl = circleIndicatorLl;
    this.icTestSeriesIv = icTestSeriesIv;
    this.rvFilters = rvFilters;
    this.rvMasterClasses = rvMasterClasses;
    this.tvHeading = tvHeading;
    this.tvSubHeading = tvSubHeading;
    this.tvViewAll = tvViewAll;
  }
}
