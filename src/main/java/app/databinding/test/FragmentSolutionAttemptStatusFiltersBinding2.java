/*
 * Concrete binding for the attempt-status filter layout, filling the fields of
 * FragmentSolutionAttemptStatusFiltersBinding. mapBindings returns four slots: the root at 0, the
 * filter_bottom_nav binding at 1, the view with id closeButton at 2 and the filter_only_overtime
 * binding at 3. After passing these up, the constructor registers both included bindings as
 * children. Each binding pass flushes those children after clearing the flag.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class FragmentSolutionAttemptStatusFiltersBinding2 extends FragmentSolutionAttemptStatusFiltersBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  static {
    INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    // Index 0 places both includes directly under the root. The second array gives them slots 1
    // and 3, which leaves slot 2 for the close button mapped below.
    INCLUDES.setIncludes(0, new String[] {"filter_bottom_nav", "filter_only_overtime"}, new int[] {1, 3}, new int[] {R.layout.filter_bottom_nav, R.layout.filter_only_overtime});
  }

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.closeButton, 2);
  }

  private long dirtyFlags = -1;
  public FragmentSolutionAttemptStatusFiltersBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentSolutionAttemptStatusFiltersBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FilterBottomNavBinding) bindings[1]
        , (TextView) bindings[2]
        , (FilterOnlyOvertimeBinding) bindings[3]
        );
    root.setTag(null);
    setContainedBinding(this.actionButtons);
    setContainedBinding(this.switchLayout);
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
    // actionButtons runs before switchLayout. With no variables here, this is all a pass does
    // beyond clearing the flag.
    executeBindingsOn(actionButtons);
    executeBindingsOn(switchLayout);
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
