/*
 * Keeps direct references to one payment medium card's views as final fields, so callers reach
 * them without lookups. A subclass finds the views and passes them in once through the
 * constructor, and they never change after that. The included payment options row comes in as a
 * whole binding rather than as views.
 */
package app.payment.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The views of payment_partner_medium_item, with the included payment options row. The mapper builds the databinding package class of the same name. */
public abstract class PaymentPartnerMediumItemBinding extends ViewDataBinding {
  public final View cardRoot;
  public final ProgressBar loadingBar;
  public final View optionsLayer;
  public final RecyclerView partnerList;
  public final View partnersHeader;
  public final PaymentOptionsBindingBase paymentOptions;
  public final View proceedButton;
  public final TextView titleText;
  public final TextView upiErrorText;
  public final EditText upiInput;
  public final View upiInputContainer;

  /**
   * localFieldCount goes straight to the base class, which sizes its table of observed fields by
   * it.
   */
  protected PaymentPartnerMediumItemBinding(Object bindingComponent, View root, int localFieldCount,
      View cardRoot,
      ProgressBar loadingBar,
      View optionsLayer,
      RecyclerView partnerList,
      View partnersHeader,
      PaymentOptionsBindingBase paymentOptions,
      View proceedButton,
      TextView titleText,
      TextView upiErrorText,
      EditText upiInput,
      View upiInputContainer) {
    super(bindingComponent, root, localFieldCount);
    this.cardRoot = cardRoot;
    this.loadingBar = loadingBar;
    this.optionsLayer = optionsLayer;
    this.partnerList = partnerList;
    this.partnersHeader = partnersHeader;
    this.paymentOptions = paymentOptions;
    // This registers the included row with this binding, so the included row's rebind requests go
    // through this binding.
    setContainedBinding(this.paymentOptions);
    this.proceedButton = proceedButton;
    this.titleText = titleText;
    this.upiErrorText = upiErrorText;
    this.upiInput = upiInput;
    this.upiInputContainer = upiInputContainer;
  }
}
