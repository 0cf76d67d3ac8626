package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of purchased_course_item_practice_module_active, as the purchased course lists'
 * adapters read it.
 */
public class PurchasedCourseItemPracticeModuleActiveBinding extends ActivePracticeModuleItemBinding {
  public PurchasedCourseItemPracticeModuleActiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
