package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.payment.databinding.SearchSheetBinding;

/** The binding of more_payment_partner_sheet, as PaymentPartnerSheet reads it. */
public class MorePaymentPartnerSheetBinding extends SearchSheetBinding {
  public MorePaymentPartnerSheetBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
