package coursedatabinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of purchased_course_lessons_item that its users reach. The mapper builds PurchasedCourseLessonsItemBinding2, which extends
 * this.
 */
public abstract class PurchasedCourseLessonsItemBinding extends ViewDataBinding {
  protected PurchasedCourseLessonsItemBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
