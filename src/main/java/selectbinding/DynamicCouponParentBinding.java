package selectbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import bindings.DynamicCouponBinding;

/** The binding of dynamic_coupon_parent, as DynamicCouponViewHolder reads it. */
public class DynamicCouponParentBinding extends DynamicCouponBinding {
  public DynamicCouponParentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
