package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of purchased_course_item_practice_module_inactive, as the purchased course lists'
 * adapters read it.
 */
public class PurchasedCourseItemPracticeModuleInactiveBinding extends InactivePracticeModuleItemBinding {
  public PurchasedCourseItemPracticeModuleInactiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
