/*
 * Holds the views of the course tab screen: the app bar, content and error views, the coordinator,
 * and the ViewPager2. The shimmer is reached through its own nested binding, as
 * shimmerContainer.shimmerLayout. The constructor only stores what it is given and passes the
 * field count to ViewDataBinding.
 */
package binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

/** The views of study_course_tab_fragment, with the binding of its included shimmer container. */
public abstract class StudyCourseTabFragmentBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;
  public final View contentLayout;
  public final CoordinatorLayout coordinatorLayout;
  public final View errorLayout;
  public final ShimmerStudyCourseTabFragmentBinding shimmerContainer;
  public final ViewPager2 viewPager;

  protected StudyCourseTabFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      AppBarLayout appBarLayout,
      View contentLayout,
      CoordinatorLayout coordinatorLayout,
      View errorLayout,
      ShimmerStudyCourseTabFragmentBinding shimmerContainer,
      ViewPager2 viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.errorLayout = errorLayout;
    this.shimmerContainer = shimmerContainer;
    this.viewPager = viewPager;
  }
}
