/*
 * Binds a layout whose LinearLayout root holds an included toolbar layout and a FrameLayout found
 * by ID, with no variables of its own. The constructor maps the view tree once into three slots,
 * keeps slots 1 and 2 as fields and links the toolbar binding as contained in this one.
 * Invalidating, checking for pending work and executing bindings each act on this binding's flag
 * first and then pass on to the toolbar binding.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ActivityCourseSearchBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Include group 0 is the root. Its toolbar_course_search layout is bound into slot 1.
    INCLUDES.setIncludes(0, new String[]{"toolbar_course_search"}, new int[]{1}, new int[]{R.layout.toolbar_course_search});
    VIEWS_WITH_IDS.put(R.id.fragment_container, 2);
  }

  public final ToolbarCourseSearchBinding toolbarActionbar;
  public final FrameLayout fragmentContainer;

  private long dirtyFlags = -1;

  public ActivityCourseSearchBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills slot 0 with the root, slot 1 with the included toolbar binding and slot 2
    // with the view whose ID is listed in VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ActivityCourseSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.toolbarActionbar = (ToolbarCourseSearchBinding) bindings[1];
    this.fragmentContainer = (FrameLayout) bindings[2];
    ((LinearLayout) bindings[0]).setTag(null);
    setContainedBinding(toolbarActionbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(toolbarActionbar);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return toolbarActionbar.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    toolbarActionbar.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
