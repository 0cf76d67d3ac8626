package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.DoubtClassItemBinding2;

/**
 * The binding of purchased_course_item_doubt_class_inactive, as the purchased course lists'
 * adapters read it.
 */
public class PurchasedCourseItemDoubtClassInactiveBinding extends DoubtClassItemBinding2 {
  public PurchasedCourseItemDoubtClassInactiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
