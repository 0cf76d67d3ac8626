/*
 * Fills the three text views declared by its parent enroll-now binding from a layout where they
 * carry the ids listed below. mapBindings allocates four slots, slot 0 being the root and slots 1
 * to 3 the mapped views, and the constructor passes those in the parent's parameter order. Only
 * one dirty bit is used, set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class VelviRaEnrollNowItemBinding extends CourseEnrollNowItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * The slot numbers here fix which view becomes which parent field, so reordering them changes
   * the wiring.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.enrollButton, 1);
    VIEWS_WITH_IDS.put(R.id.enroll_now_tv, 2);
    VIEWS_WITH_IDS.put(R.id.start_demo_bt, 3);
  }

  private long dirtyFlags = -1;

  public VelviRaEnrollNowItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private VelviRaEnrollNowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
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
