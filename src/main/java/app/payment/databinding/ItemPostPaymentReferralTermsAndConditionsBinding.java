/*
 * Holds the single terms text view of item_post_payment_referral_terms_and_conditions for its
 * subclass, which passes the view in through the protected constructor.
 */
package app.payment.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of item_post_payment_referral_terms_and_conditions; the class its mapper builds extends
 * this one.
 */
public abstract class ItemPostPaymentReferralTermsAndConditionsBinding extends ViewDataBinding {
  public final TextView termsAndConditionsTv;

  protected ItemPostPaymentReferralTermsAndConditionsBinding(Object bindingComponent, View root, int localFieldCount,
      TextView termsAndConditionsTv) {
    super(bindingComponent, root, localFieldCount);
    this.termsAndConditionsTv = termsAndConditionsTv;
  }
}
