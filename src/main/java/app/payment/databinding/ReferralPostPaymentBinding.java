/*
 * Holds the post-payment referral screen's content view and its three state layouts. Each state is
 * a whole binding of an included layout, not a single view, so its own views are reached through
 * that binding. A subclass passes them in once.
 */
package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.databinding.EmptyStateErrorBinding;
import app.databinding.EmptyStateNoNetworkBinding;
import selectbinding.ItemLoadingStateBinding;

/** The views of refer_fragment_and_earn_post_payment, with its loading, error and no-network states as included layouts. */
public abstract class ReferralPostPaymentBinding extends ViewDataBinding {
  public final View contentLayout;
  /**
   * The loading, no-network and error fields are bindings, so showing one means working with its
   * root view.
   */
  public final ItemLoadingStateBinding loadingState;
  public final EmptyStateNoNetworkBinding noNetworkState;
  public final EmptyStateErrorBinding errorState;

  protected ReferralPostPaymentBinding(Object bindingComponent, View root, int localFieldCount,
      View contentLayout,
      ItemLoadingStateBinding loadingState,
      EmptyStateNoNetworkBinding noNetworkState,
      EmptyStateErrorBinding errorState) {
    super(bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
    this.loadingState = loadingState;
    this.noNetworkState = noNetworkState;
    this.errorState = errorState;
  }
}
