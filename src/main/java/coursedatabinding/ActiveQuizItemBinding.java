package coursedatabinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of purchased_course_item_quiz_active that its users reach. The mapper builds PurchasedCourseItemQuizActiveBinding, which extends
 * this.
 */
public abstract class ActiveQuizItemBinding extends ViewDataBinding {
  protected ActiveQuizItemBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
