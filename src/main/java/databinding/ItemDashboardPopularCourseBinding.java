package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import popularcourses.PopularCourseViewModel;

/**
 * The views of item_dashboard_popular_course that its users reach. The mapper builds ItemDashboardPopularCourseBinding2, which extends
 * this.
 */
public abstract class ItemDashboardPopularCourseBinding extends ViewDataBinding {
  protected ItemDashboardPopularCourseBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  protected PopularCourseViewModel mViewModel;

  public abstract void setViewModel(@Nullable PopularCourseViewModel viewModel);

  @Nullable
  public PopularCourseViewModel getViewModel() {
    return mViewModel;
  }
}
