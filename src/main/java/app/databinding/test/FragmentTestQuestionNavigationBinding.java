/*
 * Binds the question-navigation layout. A FrameLayout in slot 6 hosts three included layouts, for
 * the progress, no-network and error states, alongside a RecyclerView and a submit button found by
 * id. Unlike its neighbours, this binding passes invalidation and the pending check down to the
 * included bindings, so asking it about pending work also asks each child. Construction maps a
 * seven-slot tree, casts and registers the children, clears tags and then invalidates.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class FragmentTestQuestionNavigationBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    // The array has seven slots: 0 is the root, 1 to 3 the included layouts, 4 and 5 the id views,
    // and 6 the FrameLayout that hosts the includes.
    INCLUDES = new ViewDataBinding.IncludedLayouts(7);
    // The arrays are parallel: progress_bar goes to slot 1 as loadingState, empty_state_no_network
    // to slot 2 and empty_state_error to slot 3.
    INCLUDES.setIncludes(6,
        new String[] {"progress_bar", "empty_state_no_network", "empty_state_error"},
        new int[] {1, 2, 3},
        new int[] {R.layout.progress_bar, R.layout.empty_state_no_network, R.layout.empty_state_error});
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.recycler_view, 4);
    VIEWS_WITH_IDS.put(R.id.submit_test_mb, 5);
  }

  public final app.databinding.ProgressBaseBinding loadingState;

  public final app.databinding.EmptyStateNoNetworkBinding noNetworkState;

  public final app.databinding.EmptyStateErrorBinding errorState;

  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public final com.google.android.material.button.MaterialButton submitTestMb;

  /**
   * This field is used only to clear the host view's tag in the constructor.
   */
  private final android.widget.FrameLayout mboundView6;

  private long dirtyFlags = -1;
  public FragmentTestQuestionNavigationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentTestQuestionNavigationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3);
    // All three included bindings must be assigned before the final invalidateAll, because that
    // call invokes invalidateAll on each of them.
    this.loadingState = (app.databinding.ProgressBaseBinding) bindings[1];
    setContainedBinding(this.loadingState);
    this.noNetworkState = (app.databinding.EmptyStateNoNetworkBinding) bindings[2];
    setContainedBinding(this.noNetworkState);
    this.errorState = (app.databinding.EmptyStateErrorBinding) bindings[3];
    setContainedBinding(this.errorState);
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[4];
    this.submitTestMb = (com.google.android.material.button.MaterialButton) bindings[5];
    this.mboundView6 = (android.widget.FrameLayout) bindings[6];
    this.mboundView6.setTag(null);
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
    executeBindingsOn(loadingState);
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
    // Checks its own flag first. If that is clear, it reports pending work when any included
    // binding has some, stopping at the first that does.
    return loadingState.hasPendingBindings() || noNetworkState.hasPendingBindings()
        || errorState.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    // The children are invalidated before this binding's rebind is requested, so the
    // executeBindingsOn calls find them dirty.
    loadingState.invalidateAll();
    noNetworkState.invalidateAll();
    errorState.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
