/*
 * Adds only its own type to LiveClassItemBinding, passing the binding component and root straight
 * to the parent constructor, so any view lookup is the parent's.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.LiveClassItemBinding;

/** The binding of purchased_course_currently_active_live_class, as ModuleListAdapter reads it. */
public class PurchasedCourseCurrentlyActiveLiveClassBinding extends LiveClassItemBinding {
  public PurchasedCourseCurrentlyActiveLiveClassBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
