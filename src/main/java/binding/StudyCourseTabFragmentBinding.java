package binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

/** The views of study_course_tab_fragment; its shimmer container is an included layout whose binding is not written yet. */
public abstract class StudyCourseTabFragmentBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;
  public final View contentLayout;
  public final CoordinatorLayout coordinatorLayout;
  public final View errorLayout;
  public final ViewPager2 viewPager;

  protected StudyCourseTabFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      AppBarLayout appBarLayout,
      View contentLayout,
      CoordinatorLayout coordinatorLayout,
      View errorLayout,
      ViewPager2 viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.errorLayout = errorLayout;
    this.viewPager = viewPager;
  }
}
