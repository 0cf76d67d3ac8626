/*
 * Binds a layout of two text views and two buttons, with ids title_tv, message_tv, cancel_mb and
 * skip_mb. They are mapped into slots 1 to 4 of a five-slot array, with the root in slot 0.
 * Callers reach the views through the public fields. The binding sets no values itself, so each
 * rebind only resets the dirty flag.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;
import com.google.android.material.button.MaterialButton;

public class FragmentTestSkipLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * The slot numbers fix the casts in the constructor: slots 1 and 2 are TextViews, and slots 3
   * and 4 are MaterialButtons.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.title_tv, 1);
    VIEWS_WITH_IDS.put(R.id.message_tv, 2);
    VIEWS_WITH_IDS.put(R.id.cancel_mb, 3);
    VIEWS_WITH_IDS.put(R.id.skip_mb, 4);
  }

  public final MaterialButton cancelMb;

  public final TextView messageTv;

  public final MaterialButton skipMb;

  public final TextView titleTv;

  private long dirtyFlags = -1;
  public FragmentTestSkipLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // A size of 5 covers the root plus the four id views. If the tree lacks one of these ids, its
    // slot stays null and so does the matching field.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentTestSkipLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleTv = (TextView) bindings[1];
    this.messageTv = (TextView) bindings[2];
    this.cancelMb = (MaterialButton) bindings[3];
    this.skipMb = (MaterialButton) bindings[4];
    // Clears the root's tag once the root has been mapped.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      // The flag is reset under the lock, and there is nothing else to apply.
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
