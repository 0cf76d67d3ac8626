/*
 * Concrete binding for the exam activity layout, whose root includes a toolbar_default layout that
 * becomes toolbarActionbar. The toolbar is driven as a child binding: invalidating, checking for
 * pending work and executing bindings each handle this binding's own flag and then pass through to
 * the toolbar.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ExamActivityBinding extends ExamDoubtActivityBinding {
  /**
   * Two slots: the root at 0 and the included toolbar at 1; setIncludes records that the root
   * holds the include tagged toolbar_default, placed in slot 1 and inflated from that layout.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(2);
  static {
    INCLUDES.setIncludes(0,
        new String[] {"toolbar_default"},
        new int[] {1},
        new int[] {R.layout.toolbar_default});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  private long dirtyFlags = -1;

  public ExamActivityBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private ExamActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ToolbarDefaultBinding) bindings[1]);
    // Links the toolbar as a child so its rebind requests go through this binding.
    setContainedBinding(this.toolbarActionbar);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    executeBindingsOn(toolbarActionbar);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarActionbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    // The toolbar is invalidated before the rebind request, so the next pass refreshes both.
    toolbarActionbar.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
