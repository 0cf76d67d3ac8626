/*
 * Captures five child views of an inflated layout by id and exposes them as final fields. No
 * variables are bound, so after construction the binding cycle only toggles a one-bit dirty mask
 * between invalidateAll and executeBindings.
 */
package selectbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class DynamicCouponCourseItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Indices 1 to 5 in this table become the slots of the mapBindings array that the private
   * constructor reads.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.iv_coupon, 1);
    VIEWS_WITH_IDS.put(R.id.tv_short_desc, 2);
    VIEWS_WITH_IDS.put(R.id.iv_remove_coupon, 3);
    VIEWS_WITH_IDS.put(R.id.tv_long_desc, 4);
    VIEWS_WITH_IDS.put(R.id.tv_claim_coupon, 5);
  }

  public final ImageView ivCoupon;
  public final TextView tvShortDesc;
  public final ImageView ivRemoveCoupon;
  public final TextView tvLongDesc;
  public final TextView tvClaimCoupon;

  private long dirtyFlags = -1;

  public DynamicCouponCourseItemBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots cover the five mapped views plus index 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private DynamicCouponCourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast assumes the view with that id has the matching widget type. A mismatch throws
    // ClassCastException, and an id absent from the layout leaves the field null.
    this.ivCoupon = (ImageView) bindings[1];
    this.tvShortDesc = (TextView) bindings[2];
    this.ivRemoveCoupon = (ImageView) bindings[3];
    this.tvLongDesc = (TextView) bindings[4];
    this.tvClaimCoupon = (TextView) bindings[5];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Only resets the flag; none of the five views is written during a pass.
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
