/*
 * Adds no fields or overrides. The single constructor forwards the component and root view
 * unchanged to the ItemEmptyEnrolledCourseBinding constructor.
 */
package superbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.superbinding.ItemEmptyEnrolledCourseBinding;

/** The binding of item_empty_enrolled_course, as EmptyEnrolledCourseViewHolder reads it. */
public class ItemEmptyEnrolledCourseBindingImpl extends ItemEmptyEnrolledCourseBinding {
  public ItemEmptyEnrolledCourseBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
