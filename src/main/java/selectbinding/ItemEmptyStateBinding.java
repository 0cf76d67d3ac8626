/*
 * Pulls a message TextView and an action view out of an inflated layout by id and keeps them as
 * final fields. Nothing is bound to them, so the dirty mask set by invalidateAll is merely cleared
 * on each pass.
 */
package selectbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemEmptyStateBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 and 2 here match the bindings indices that the private constructor casts from.
    VIEWS_WITH_IDS.put(R.id.message_text, 1);
    VIEWS_WITH_IDS.put(R.id.action_view, 2);
  }

  public final TextView messageText;
  public final View actionView;

  private long dirtyFlags = -1;

  public ItemEmptyStateBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots: the two mapped views plus index 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemEmptyStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.messageText = (TextView) bindings[1];
    // Typed as plain View, so the action element may be any widget; only messageText must be a
    // TextView for its cast to succeed.
    this.actionView = (View) bindings[2];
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
