/*
 * Binds a layout made of three included layouts, with no variables and no views kept by ID.
 * Mapping yields five slots: 0 for the root, 1 to 3 for the included bindings, and 4 for the
 * parent view that holds the includes, which the constructor does not keep. The three child
 * bindings are linked as contained, and invalidateAll, executeBindings and hasPendingBindings
 * drive them in the same fixed order.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

import app.databinding.DashboardBinding;

public class ActivityNewDashboardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
  /**
   * Null because no view here is kept by ID; only the include table feeds mapBindings.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = null;
  static {
    // Group 4 is the binding slot of the parent view; its three includes land in slots 1, 2 and 3,
    // matched to the layout names and IDs by position.
    INCLUDES.setIncludes(4, new String[]{"dashboard_content", "dashboard", "dashboard_bottom_bar"},
        new int[]{1, 2, 3},
        new int[]{R.layout.dashboard_content, R.layout.dashboard, R.layout.dashboard_bottom_bar});
  }

  public final DashboardContentBinding2 dashboardContent;
  public final DashboardBinding content;
  public final DashboardBottomBarBinding bottomBar;

  private long dirtyFlags = -1;

  public ActivityNewDashboardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ActivityNewDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.dashboardContent = (DashboardContentBinding2) bindings[1];
    this.content = (DashboardBinding) bindings[2];
    this.bottomBar = (DashboardBottomBarBinding) bindings[3];
    setContainedBinding(this.dashboardContent);
    setContainedBinding(this.content);
    setContainedBinding(this.bottomBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(dashboardContent);
    ViewDataBinding.executeBindingsOn(content);
    ViewDataBinding.executeBindingsOn(bottomBar);
  }

  /**
   * Returns true as soon as this binding's flag or any child reports pending work, checking the
   * children in field order; false only when all four are clear.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (dashboardContent.hasPendingBindings()) {
      return true;
    }
    if (content.hasPendingBindings()) {
      return true;
    }
    if (bottomBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    dashboardContent.invalidateAll();
    content.invalidateAll();
    bottomBar.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
