package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import databinding.ActiveLiveClassItemBinding;

/**
 * The binding of purchased_course_item_live_course_active, as the purchased course lists' adapters
 * read it.
 */
public class PurchasedCourseItemLiveCourseActiveBinding extends ActiveLiveClassItemBinding {
  public PurchasedCourseItemLiveCourseActiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
