package selectbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import databinding.CourseSellingDialogVideoBinding;

/** The binding of course_selling_dialog_video, as VelviRaInfoViewHolder reads it. */
public class BasePaymentEvent extends CourseSellingDialogVideoBinding {
  public BasePaymentEvent(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
