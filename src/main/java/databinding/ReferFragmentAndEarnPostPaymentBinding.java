/*
 * Binds the post-payment referral screen: a content layout found by id, plus three included state
 * layouts (loading, no network, error), each with its own child binding held by the superclass.
 * Invalidation, execution and the pending check all fan out to those three children in the same
 * order, so the screen counts as settled only when none of them has work.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.EmptyStateErrorBinding;
import app.databinding.EmptyStateNoNetworkBinding;
import app.payment.databinding.ReferralPostPaymentBinding;
import selectbinding.ItemLoadingStateBinding;

import com.dornerio.tbapp.payment.R;

public class ReferFragmentAndEarnPostPaymentBinding extends ReferralPostPaymentBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    // The root, index 0, holds the three includes in slots 3, 4 and 5; the ids take slots 1 and 2,
    // so there are six slots in all, matching IncludedLayouts(6).
    INCLUDES.setIncludes(0, new String[] {"item_loading_state", "empty_state_no_network", "empty_state_error"}, new int[] {3, 4, 5}, new int[] {R.layout.item_loading_state, R.layout.empty_state_no_network, R.layout.empty_state_error});
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.content_layout, 1);
    VIEWS_WITH_IDS.put(R.id.post_enrollment_referral_rv, 2);
  }

  private long dirtyFlags = -1;

  public ReferFragmentAndEarnPostPaymentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ReferFragmentAndEarnPostPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (ItemLoadingStateBinding) bindings[3]
        , (EmptyStateNoNetworkBinding) bindings[4]
        , (EmptyStateErrorBinding) bindings[5]
        );
    // Each child is registered only after super() has stored it, since loadingState,
    // noNetworkState and errorState are set by that constructor.
    setContainedBinding(this.loadingState);
    setContainedBinding(this.noNetworkState);
    setContainedBinding(this.errorState);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    executeBindingsOn(loadingState);
    executeBindingsOn(noNetworkState);
    executeBindingsOn(errorState);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return loadingState.hasPendingBindings()
        || noNetworkState.hasPendingBindings()
        || errorState.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    // Children are invalidated too, so a full rebind of this binding also refreshes every included
    // state, not just this flag.
    loadingState.invalidateAll();
    noNetworkState.invalidateAll();
    errorState.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
