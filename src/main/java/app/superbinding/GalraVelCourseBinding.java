/*
 * Holds eight views of a course list screen: the enrolled and course lists, a filter list and its
 * button, empty and no-data views, a content layout and a shimmer container. A subclass supplies
 * each one through the constructor, and the fields never change afterwards.
 */
package app.superbinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

/** The views of fragment_super_purchased_course; the class its mapper builds extends this one. */
public abstract class GalraVelCourseBinding extends ViewDataBinding {
  public final View contentLayout;
  public final RecyclerView coursesRv;
  public final View emptyView;
  public final RecyclerView enrolledRv;
  /**
   * Several fields are typed View, so only View methods such as visibility and click listeners
   * work on them without a cast.
   */
  public final View filterButton;
  public final RecyclerView filterRv;
  public final View noDataLayout;
  public final ShimmerFrameLayout shimmerLayout;

  protected GalraVelCourseBinding(Object bindingComponent, View root, int localFieldCount,
      View contentLayout,
      RecyclerView coursesRv,
      View emptyView,
      RecyclerView enrolledRv,
      View filterButton,
      RecyclerView filterRv,
      View noDataLayout,
      ShimmerFrameLayout shimmerLayout) {
    super(bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
    this.coursesRv = coursesRv;
    this.emptyView = emptyView;
    this.enrolledRv = enrolledRv;
    this.filterButton = filterButton;
    this.filterRv = filterRv;
    this.noDataLayout = noDataLayout;
    this.shimmerLayout = shimmerLayout;
  }
}
