/*
 * Exposes the toolbar_default layout included in the exam preparation screen as toolbarLayout and
 * drives it as a child binding. invalidateAll, hasPendingBindings and executeBindings each handle
 * this binding's own flag first and then forward to the toolbar, so one pass covers both.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ExamPreparationActivityBinding extends ViewDataBinding {
  /**
   * Two slots: the root in slot 0, which holds the include, and the toolbar binding in slot 1.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(2);
  static {
    INCLUDES.setIncludes(0,
        new String[] {"toolbar_default"},
        new int[] {1},
        new int[] {R.layout.toolbar_default});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  public final ToolbarDefaultBinding toolbarLayout;

  private long dirtyFlags = -1;

  public ExamPreparationActivityBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private ExamPreparationActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.toolbarLayout = (ToolbarDefaultBinding) bindings[1];
    // Makes this binding the toolbar's parent so the toolbar's rebind requests are routed here.
    setContainedBinding(this.toolbarLayout);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      // The flags are read and cleared together under the lock, so an invalidation after this
      // point sets them again and gets its own pass.
      dirtyFlags = 0;
    }
    executeBindingsOn(toolbarLayout);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the toolbar counts as pending here too.
    if (toolbarLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    toolbarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
