/*
 * Holds a payment error sheet's views as final fields, set once by a subclass: an image, a title,
 * a subtitle, and three actions.
 */
package app.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The views of payment_error_bottom_sheet; the class its mapper builds extends this one. */
public abstract class TestInstructionsFragmentBinding extends ViewDataBinding {
  public final ImageView errorImage;
  public final TextView errorSubtitle;
  public final TextView errorTitle;
  public final TextView paymentErrorActionBtn;
  /**
   * The retry button is typed only as View, so its text cannot be set through this field without a
   * cast, unlike the other two actions.
   */
  public final View paymentRetryBtn;
  public final TextView secondaryActionTv;

  protected TestInstructionsFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView errorImage,
      TextView errorSubtitle,
      TextView errorTitle,
      TextView paymentErrorActionBtn,
      View paymentRetryBtn,
      TextView secondaryActionTv) {
    super(bindingComponent, root, localFieldCount);
    this.errorImage = errorImage;
    this.errorSubtitle = errorSubtitle;
    this.errorTitle = errorTitle;
    this.paymentErrorActionBtn = paymentErrorActionBtn;
    this.paymentRetryBtn = paymentRetryBtn;
    this.secondaryActionTv = secondaryActionTv;
  }
}
