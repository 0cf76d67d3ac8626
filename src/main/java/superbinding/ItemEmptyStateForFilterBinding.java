/*
 * Binds an empty-state item that declares no variables, includes or id-mapped views, so its
 * superclass constructor receives only the component, root and a zero field count. The flag
 * methods share dirtyFlags under the instance lock: invalidateAll sets it and requests a pass, and
 * executeBindings clears it.
 */
package superbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.superbinding.EmptyStateFilterBinding;

import com.dornerio.tbapp.bralara.R;

public class ItemEmptyStateForFilterBinding extends EmptyStateFilterBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = null;


  private long dirtyFlags = -1;

  public ItemEmptyStateForFilterBinding(DataBindingComponent bindingComponent, View root) {
    // One slot, the root, since neither includes nor ids are declared.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemEmptyStateForFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, matching the onFieldChange that always returns false.
    super(bindingComponent, root, 0);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
