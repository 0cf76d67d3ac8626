/*
 * Adds only its own type to DoubtClassItemBinding, passing the binding component and root straight
 * to the parent constructor, so any view lookup is the parent's.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.course.databinding.DoubtClassItemBinding;

/** The binding of purchased_course_currently_active_dobt_class, as ModuleListAdapter reads it. */
public class PurchasedCourseCurrentlyActiveDobtClassBinding extends DoubtClassItemBinding {
  public PurchasedCourseCurrentlyActiveDobtClassBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
