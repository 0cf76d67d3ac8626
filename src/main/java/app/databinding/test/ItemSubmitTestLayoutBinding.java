/*
 * Holds the icon image and the title and value texts of a submit test item layout as final fields,
 * resolved once through mapBindings. No binding variables exist, so a rebind only resets the dirty
 * flag; callers set the views' content directly.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemSubmitTestLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.icon_iv, 1);
    VIEWS_WITH_IDS.put(R.id.title_tv, 2);
    VIEWS_WITH_IDS.put(R.id.value_tv, 3);
  }

  public final ImageView iconIv;

  public final TextView titleTv;

  public final TextView valueTv;

  private long dirtyFlags = -1;
  public ItemSubmitTestLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Asks for 4 slots: the root at 0, plus the three IDs mapped to 1, 2 and 3 above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  private ItemSubmitTestLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.iconIv = (ImageView) bindings[1];
    this.titleTv = (TextView) bindings[2];
    this.valueTv = (TextView) bindings[3];
    // Clears the root's plain tag before setRootTag attaches this binding to the root, so no
    // leftover tag value stays on the view.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    // Copying and clearing the flag under one lock keeps a concurrent invalidateAll from landing
    // between the two steps.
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
