/*
 * Binding for a list screen made of a progress bar, a recycler view and two included empty-state
 * layouts, one for no network and one for errors. Both includes sit directly in the root. Their
 * bindings are registered as contained, so invalidation, pending checks and binding passes reach
 * them through this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.ui.R;

public class FragmentSyriLinBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
  static {
    // Index 0 means the includes are children of the root; their bindings take slots 3 and 4,
    // after the progress bar and recycler at 1 and 2, for 5 slots in all.
    INCLUDES.setIncludes(0,
        new String[] {"empty_state_no_network", "empty_state_error"},
        new int[] {3, 4},
        new int[] {R.layout.empty_state_no_network, R.layout.empty_state_error});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.progress_bar, 1);
    VIEWS_WITH_IDS.put(R.id.recycler_view, 2);
  }

  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;
  public final EmptyStateNoNetworkBinding noNetworkState;
  public final EmptyStateErrorBinding errorState;

  private long dirtyFlags = -1;

  public FragmentSyriLinBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentSyriLinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.progressBar = (ProgressBar) bindings[1];
    this.recyclerView = (RecyclerView) bindings[2];
    // The cast requires the binding created for the included layout to extend
    // EmptyStateNoNetworkBinding.
    this.noNetworkState = (EmptyStateNoNetworkBinding) bindings[3];
    setContainedBinding(this.noNetworkState);
    this.errorState = (EmptyStateErrorBinding) bindings[4];
    setContainedBinding(this.errorState);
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
    executeBindingsOn(noNetworkState);
    executeBindingsOn(errorState);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Children are checked only when this binding's own flag is clear, and the first pending child
    // short-circuits to true.
    if (noNetworkState.hasPendingBindings()) {
      return true;
    }
    if (errorState.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    noNetworkState.invalidateAll();
    errorState.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
