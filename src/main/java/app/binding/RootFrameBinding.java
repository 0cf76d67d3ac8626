/*
 * Maps a layout whose root ConstraintLayout wraps one FrameLayout and tracks the rebind flag.
 * mapBindings fills two slots: 0 is the root, found by its tag, and 1 is the frame with id rootFl.
 * Only the frame reaches the base class; the root is kept in a private field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dornerio.study_module.R;

public class RootFrameBinding extends RootFrameBaseBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.rootFl, 1);
  }

  // views
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;
  public RootFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }
  private RootFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        );
    // The root is cast here rather than in the super call because the base class has no field for
    // it. Its tag is cleared right after.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * Always returns false; with a field count of 0, no observable field is registered for this
   * method to react to.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
