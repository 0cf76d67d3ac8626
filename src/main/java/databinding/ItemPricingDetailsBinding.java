/*
 * Exposes six text views of one inflated layout as public fields. The public constructor has
 * mapBindings fill a seven-slot array from the id table, and the private one casts slots 1 to 6
 * into the fields, marks the root and schedules a first rebind. That rebind writes nothing to the
 * views, since no variables exist.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class ItemPricingDetailsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.total_compare_price_strike, 1);
    VIEWS_WITH_IDS.put(R.id.total_compare_price, 2);
    VIEWS_WITH_IDS.put(R.id.discount, 3);
    VIEWS_WITH_IDS.put(R.id.discount_value, 4);
    VIEWS_WITH_IDS.put(R.id.discount_value_strike, 5);
    VIEWS_WITH_IDS.put(R.id.final_price, 6);
  }

  public final TextView totalComparePriceStrike;
  public final TextView totalComparePrice;
  public final TextView discount;
  public final TextView discountValue;
  public final TextView discountValueStrike;
  public final TextView finalPrice;

  private long dirtyFlags = -1;

  public ItemPricingDetailsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemPricingDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 tells the base class to watch no observables, which is why
    // onFieldChange can return false unconditionally.
    super(bindingComponent, root, 0);
    this.totalComparePriceStrike = (TextView) bindings[1];
    this.totalComparePrice = (TextView) bindings[2];
    this.discount = (TextView) bindings[3];
    this.discountValue = (TextView) bindings[4];
    this.discountValueStrike = (TextView) bindings[5];
    this.finalPrice = (TextView) bindings[6];
    // Clears the tag that mapBindings read, then setRootTag stores this binding on the root so
    // DataBindingUtil.getBinding can find it later.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Only resets the flag, under the same lock as invalidateAll, so hasPendingBindings turns
    // false after a pass.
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
