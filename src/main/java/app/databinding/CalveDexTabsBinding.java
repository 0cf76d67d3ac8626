/*
 * Abstract base that passes the binding component, root view and observed-field count straight to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CalveDexTabsBinding extends ViewDataBinding {
  protected CalveDexTabsBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
