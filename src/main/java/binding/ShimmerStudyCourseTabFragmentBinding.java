/*
 * Holds the shimmerLayout of the loading placeholder. The subclass passes in the found view and
 * the count of observed fields, which go unchanged to ViewDataBinding.
 */
package binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/** The views of shimmer_study_course_tab_fragment, the loading placeholder included in study_course_tab_fragment. */
public abstract class ShimmerStudyCourseTabFragmentBinding extends ViewDataBinding {
  public final ShimmerFrameLayout shimmerLayout;

  protected ShimmerStudyCourseTabFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      ShimmerFrameLayout shimmerLayout) {
    super(bindingComponent, root, localFieldCount);
    this.shimmerLayout = shimmerLayout;
  }
}
