package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The views of refer_fragment_and_earn_post_payment; its loading, error and no-network states are included layouts whose bindings are not written yet. */
public abstract class ReferralPostPaymentBinding extends ViewDataBinding {
  public final View contentLayout;

  protected ReferralPostPaymentBinding(Object bindingComponent, View root, int localFieldCount,
      View contentLayout) {
    super(bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
  }
}
