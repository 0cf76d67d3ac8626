package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.course.databinding.ActiveTestItemBinding;

/**
 * The binding of purchased_course_item_test_active, as the purchased course lists' adapters read
 * it.
 */
public class PurchasedCourseItemTestActiveBinding extends ActiveTestItemBinding {
  public PurchasedCourseItemTestActiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
