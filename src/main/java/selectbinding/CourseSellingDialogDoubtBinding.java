package selectbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import selectdatabinding.VelviRaDoubtBinding;

/** The binding of course_selling_dialog_doubt, as DoubtViewHolder reads it. */
public class CourseSellingDialogDoubtBinding extends VelviRaDoubtBinding {
  public CourseSellingDialogDoubtBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
