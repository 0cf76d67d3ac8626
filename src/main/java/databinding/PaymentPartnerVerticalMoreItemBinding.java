/*
 * Adds nothing to the payment module's binding of the same name; the constructor only forwards the
 * component and root to that superclass.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of payment_partner_vertical_more_item, as MorePartnerVerticalViewHolder reads it. */
public class PaymentPartnerVerticalMoreItemBinding extends app.payment.databinding.PaymentPartnerVerticalMoreItemBinding {
  public PaymentPartnerVerticalMoreItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
