package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The views of activity_order_summary; the class its mapper builds extends this one. */
public abstract class OrderSummaryBinding extends ViewDataBinding {
  protected OrderSummaryBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
