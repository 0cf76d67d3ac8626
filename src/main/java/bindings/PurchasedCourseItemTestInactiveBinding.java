package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.course.databinding.InactiveTestItemBinding;

/**
 * The binding of purchased_course_item_test_inactive, as the purchased course lists' adapters read
 * it.
 */
public class PurchasedCourseItemTestInactiveBinding extends InactiveTestItemBinding {
  public PurchasedCourseItemTestInactiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
