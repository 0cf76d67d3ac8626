package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import databinding.ActiveDoubtClassItemBinding;

/**
 * The binding of purchased_course_item_doubt_class_active, as the purchased course lists' adapters
 * read it.
 */
public class PurchasedCourseItemDoubtClassActiveBinding extends ActiveDoubtClassItemBinding {
  public PurchasedCourseItemDoubtClassActiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
