/*
 * Exposes the message text and the exit and retry MaterialButtons of a no internet layout. The
 * fields are declared as exit, message, retry, but the slots are message 1, exit 2 and retry 3,
 * and the constructor assigns by slot. No data is bound. invalidateAll sets the flag and requests
 * a rebind, and executeBindings takes and clears the flag under the lock.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;
import com.google.android.material.button.MaterialButton;

public class ItemNoInternetBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.message_tv, 1);
    VIEWS_WITH_IDS.put(R.id.exit_mb, 2);
    // A button id placed on a view that is not a MaterialButton makes the cast in the constructor
    // throw.
    VIEWS_WITH_IDS.put(R.id.retry_mb, 3);
  }

  public final MaterialButton exitMb;

  public final TextView messageTv;

  public final MaterialButton retryMb;

  private long dirtyFlags = -1;
  public ItemNoInternetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  private ItemNoInternetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.messageTv = (TextView) bindings[1];
    this.exitMb = (MaterialButton) bindings[2];
    this.retryMb = (MaterialButton) bindings[3];
    // Clears the root's plain tag after the tree walk, before setRootTag attaches the binding.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    // Reading and clearing in one locked block means a concurrent invalidateAll lands either
    // before, and is cleared here, or after, in which case its own requestRebind schedules another
    // pass.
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
