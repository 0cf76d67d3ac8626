/*
 * Holds the close and download-curriculum controls and the ConstraintLayout of the
 * callback-success screen, stored once from a subclass constructor. The two controls are typed
 * View, so anything beyond View methods needs a cast.
 */
package app.superbinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of fragment_request_callback_success; the class its mapper builds extends this one. */
public abstract class FragmentRequestCallbackSuccessBinding extends ViewDataBinding {
  public final View closeButton;
  public final View downloadCurriculumButton;
  public final ConstraintLayout reqCallSuccessDialogCl;

  protected FragmentRequestCallbackSuccessBinding(Object bindingComponent, View root, int localFieldCount,
      View closeButton,
      View downloadCurriculumButton,
      ConstraintLayout reqCallSuccessDialogCl) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
    this.downloadCurriculumButton = downloadCurriculumButton;
    this.reqCallSuccessDialogCl = reqCallSuccessDialogCl;
  }
}
