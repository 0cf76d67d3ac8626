/*
 * Finds both lists by id and hands them to the base class's final fields. There are no variables,
 * so a rebind only clears the dirty flag.
 */
package app.superbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.bralara.R;

public class CourseFilterBindingImpl extends CourseFilterBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // courses_rv lands in slot 1 and filter_rv in slot 2, the order the super call below expects.
    VIEWS_WITH_IDS.put(R.id.courses_rv, 1);
    VIEWS_WITH_IDS.put(R.id.filter_rv, 2);
  }

  private long dirtyFlags = -1;

  public CourseFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private CourseFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base fields are final, so the views must reach them through this call; a local field
    // count of zero means no observables are watched, which matches onFieldChange returning false.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        , (RecyclerView) bindings[2]
        );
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
