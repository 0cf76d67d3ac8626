package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of pay_in_parts_item, as EmiViewHolder reads it. */
public class PayInPartsItemBinding extends app.payment.databinding.PayInPartsItemBinding {
  public PayInPartsItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
