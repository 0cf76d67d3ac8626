package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of item_terms_and_condition_details, as TermsViewHolder reads it. */
public class ItemTermsAndConditionDetailsBinding extends app.payment.databinding.ItemTermsAndConditionDetailsBinding {
  public ItemTermsAndConditionDetailsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
