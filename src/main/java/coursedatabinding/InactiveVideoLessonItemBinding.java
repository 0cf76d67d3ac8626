package coursedatabinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of purchased_course_item_video_lesson_inactive that its users reach. The mapper builds PurchasedCourseItemVideoLessonInactiveBinding, which extends
 * this.
 */
public abstract class InactiveVideoLessonItemBinding extends ViewDataBinding {
  protected InactiveVideoLessonItemBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
