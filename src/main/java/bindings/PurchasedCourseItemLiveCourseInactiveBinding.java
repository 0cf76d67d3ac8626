package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import databinding.InactiveLiveClassItemBinding;

/**
 * The binding of purchased_course_item_live_course_inactive, as the purchased course lists'
 * adapters read it.
 */
public class PurchasedCourseItemLiveCourseInactiveBinding extends InactiveLiveClassItemBinding {
  public PurchasedCourseItemLiveCourseInactiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
