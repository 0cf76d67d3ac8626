package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of item_dashboard_popular_course that its users reach. The mapper builds ItemDashboardPopularCourseBinding2, which extends
 * this.
 */
public abstract class ItemDashboardPopularCourseBinding extends ViewDataBinding {
  protected ItemDashboardPopularCourseBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
