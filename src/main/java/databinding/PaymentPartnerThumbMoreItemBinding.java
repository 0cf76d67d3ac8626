/*
 * Adds no views, variables or dirty state of its own; the constructor hands the binding component
 * and root straight to MoreBinding.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.payment.databinding.MoreBinding;

/** The binding of payment_partner_thumb_more_item, as MorePartnerThumbViewHolder reads it. */
public class PaymentPartnerThumbMoreItemBinding extends MoreBinding {
  public PaymentPartnerThumbMoreItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
