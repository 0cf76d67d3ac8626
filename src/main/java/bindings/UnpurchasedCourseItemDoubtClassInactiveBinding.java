/*
 * Builds a DoubtClassInactiveBinding over the given root view and adds nothing else of its own.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class UnpurchasedCourseItemDoubtClassInactiveBinding extends DoubtClassInactiveBinding {
  public UnpurchasedCourseItemDoubtClassInactiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
