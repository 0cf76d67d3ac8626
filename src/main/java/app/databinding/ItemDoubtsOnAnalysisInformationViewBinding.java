/*
 * Binds a layout with three text views, for a test name, a user and a view-all label, exposed as
 * public fields. The public constructor maps these views into an array by id. The private one
 * casts slots 1 to 3 into fields, attaches the binding to the root and marks it dirty. No
 * variables exist, so a rebind pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class ItemDoubtsOnAnalysisInformationViewBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps the three text view ids to slots 1, 2 and 3 in declaration order; slot 0 belongs to the
   * root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.doubts_test_name_text, 1);
    VIEWS_WITH_IDS.put(R.id.doubts_user_text, 2);
    VIEWS_WITH_IDS.put(R.id.doubts_view_all_text, 3);
  }

  public final TextView doubtsTestNameText;
  public final TextView doubtsUserText;
  public final TextView doubtsViewAllText;

  /**
   * Starts with all bits set; the invalidateAll call in the constructor replaces this with 0x1.
   */
  private long dirtyFlags = -1;
  public ItemDoubtsOnAnalysisInformationViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots: the root plus the three mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  private ItemDoubtsOnAnalysisInformationViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each slot is cast to TextView, so each mapped view in the layout must be a TextView or the
    // cast throws.
    this.doubtsTestNameText = (TextView) bindings[1];
    this.doubtsUserText = (TextView) bindings[2];
    this.doubtsViewAllText = (TextView) bindings[3];
    // Clears the root's tag so that setRootTag can store this binding on it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      // Reads and zeroes the flags under the lock, so hasPendingBindings returns false after a
      // pass.
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        // Returns true while any flag bit set by invalidateAll remains.
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the flags to exactly 0x1 and schedules a rebind.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observed fields are registered, so false is returned for every id.
    return false;
  }

}
