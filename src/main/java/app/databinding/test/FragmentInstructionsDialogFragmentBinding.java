/*
 * Binds an instructions dialog with a close icon and a text view. mapBindings maps them into slots
 * 1 and 2 after the root, and the constructor stores them as public fields. No values are bound,
 * so invalidateAll, executeBindings and hasPendingBindings just set, clear and read one dirty flag
 * under the instance lock.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class FragmentInstructionsDialogFragmentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.close_iv, 1);
    VIEWS_WITH_IDS.put(R.id.instructions_tv, 2);
  }

  public final ImageView closeIv;

  public final TextView instructionsTv;

  private long dirtyFlags = -1;
  public FragmentInstructionsDialogFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentInstructionsDialogFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // This is an ImageView cast, unlike the TextView below, so the close_iv id must be on an image
    // view in the layout.
    this.closeIv = (ImageView) bindings[1];
    this.instructionsTv = (TextView) bindings[2];
    root.setTag(null);
    setRootTag(root);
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

  /**
   * Sets the flag before requestRebind, so the scheduled pass finds pending work.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Nothing observable is tracked, so field changes are ignored.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
