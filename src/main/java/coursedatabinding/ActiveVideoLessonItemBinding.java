package coursedatabinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of purchased_course_item_video_lesson_active that its users reach. The mapper builds PurchasedCourseItemVideoLessonActiveBinding, which extends
 * this.
 */
public abstract class ActiveVideoLessonItemBinding extends ViewDataBinding {
  protected ActiveVideoLessonItemBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
