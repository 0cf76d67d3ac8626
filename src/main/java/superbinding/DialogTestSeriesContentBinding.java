/*
 * Binds a dialog layout that declares no variables, included layouts or id-mapped views.
 * Construction maps only the root, tags it and requests a first rebind. After that, invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear dirtyFlags, each inside a block
 * synchronized on this binding.
 */
package superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public class DialogTestSeriesContentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = null;

  private long dirtyFlags = -1;
  public DialogTestSeriesContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
  }
  private DialogTestSeriesContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    root.setTag(null);
    setRootTag(root);
    // Called last, after the root is tagged, so the first scheduled pass sees the bit set.
    // dirtyFlags is already -1 here, and this narrows it to 0x1.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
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
