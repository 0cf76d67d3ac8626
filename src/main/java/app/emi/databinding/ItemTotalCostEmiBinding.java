/*
 * Keeps direct references to the three views of the total-cost row, found once by id, so a holder
 * can set the coupon and total texts without searching the view tree. It declares no variables, so
 * a binding pass only clears the pending flag. inflate builds the view and wraps it, while bind
 * reuses a binding already tagged on a view.
 */
package app.emi.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemTotalCostEmiBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.coupon_tv, 1);
    VIEWS_WITH_IDS.put(R.id.linear_coupon, 2);
    VIEWS_WITH_IDS.put(R.id.total_cost, 3);
  }

  public final TextView couponTv;
  public final View linearCoupon;
  public final TextView totalCost;

  /**
   * Starts non-zero, and the constructor's invalidateAll sets it to 1, so a new binding counts as
   * pending until executeBindings sets it to 0.
   */
  private long dirtyFlags = -1;

  public ItemTotalCostEmiBinding(DataBindingComponent bindingComponent, View root) {
    // The array has four slots, and VIEWS_WITH_IDS places coupon_tv, linear_coupon and total_cost
    // at indices 1 to 3, which the private constructor reads.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTotalCostEmiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.couponTv = (TextView) bindings[1];
    this.linearCoupon = (View) bindings[2];
    this.totalCost = (TextView) bindings[3];
    // Tags the root so DataBindingUtil.getBinding returns this object for the view, which lets
    // bind reuse it.
    setRootTag(root);
    invalidateAll();
  }

  public static ItemTotalCostEmiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The view is inflated unattached and added by hand, so a given parent still supplies its
    // layout params.
    View view = inflater.inflate(R.layout.item_total_cost_emi, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ItemTotalCostEmiBinding(null, view);
  }

  public static ItemTotalCostEmiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTotalCostEmiBinding bind(View view) {
    ItemTotalCostEmiBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new ItemTotalCostEmiBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
