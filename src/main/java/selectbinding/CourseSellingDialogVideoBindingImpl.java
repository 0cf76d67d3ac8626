/*
 * Subclasses CourseSellingDialogVideoBinding without adding fields, so an instance is built from a
 * binding component and a root view alone.
 */
package selectbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import databinding.CourseSellingDialogVideoBinding;

/** The binding of course_selling_dialog_video, as VelviRaInfoViewHolder reads it. */
public class CourseSellingDialogVideoBindingImpl extends CourseSellingDialogVideoBinding {
  public CourseSellingDialogVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Both arguments go to the superclass as given.
    super(bindingComponent, root);
  }
}
