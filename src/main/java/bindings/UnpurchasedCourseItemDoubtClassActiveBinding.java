/*
 * Builds a DoubtClassActiveBinding over the given root view and adds nothing else of its own.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class UnpurchasedCourseItemDoubtClassActiveBinding extends DoubtClassActiveBinding {
  public UnpurchasedCourseItemDoubtClassActiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
