/*
 * Binds a fragment layout holding a compose view, a content view, a list, a shimmer container and
 * two included layouts. INCLUDES and VIEWS_WITH_IDS tell mapBindings where each piece sits in a
 * seven-slot array. The private constructor hands the slots to the superclass and adopts the two
 * included bindings. The rebind, pending-check and invalidate paths each also reach those two
 * children.
 */
package superbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.bralara.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.superbinding.FragmentAllPostLiveSerieseBinding;
import k00.LayoutMasterclassNoNetworkBinding;
import selectbinding.ItemEmptyStateBinding;

public class FragmentAllPostCaltaZaBinding extends FragmentAllPostLiveSerieseBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);
  static {
    // Index 0 names the root as the parent. Its children inflated from item_empty_state and
    // layout_masterclass_no_network land in slots 5 and 6 as bindings, not as views.
    INCLUDES.setIncludes(0,
        new String[] {"item_empty_state", "layout_masterclass_no_network"},
        new int[] {5, 6},
        new int[] {R.layout.item_empty_state, R.layout.layout_masterclass_no_network});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.compose_view, 1);
    VIEWS_WITH_IDS.put(R.id.content_layout, 2);
    VIEWS_WITH_IDS.put(R.id.recycler_view, 3);
    VIEWS_WITH_IDS.put(R.id.shimmer_layout, 4);
  }


  private long dirtyFlags = -1;

  public FragmentAllPostCaltaZaBinding(DataBindingComponent bindingComponent, View root) {
    // Seven slots: 0 is the root, 1 to 4 are the views in VIEWS_WITH_IDS, and 5 and 6 are the
    // included bindings.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentAllPostCaltaZaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ComposeView) bindings[1],
        (View) bindings[2],
        (RecyclerView) bindings[3],
        (ShimmerFrameLayout) bindings[4],
        (ItemEmptyStateBinding) bindings[5],
        (LayoutMasterclassNoNetworkBinding) bindings[6]);
    // Adopting the included bindings ties them to this binding, so they are driven together with
    // it.
    setContainedBinding(this.emptyState);
    setContainedBinding(this.noNetworkLayout);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    // Runs after this binding's own flag is cleared, so each child's pending expressions are
    // flushed in the same pass.
    executeBindingsOn(emptyState);
    executeBindingsOn(noNetworkLayout);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Checks this binding's own flag first. Otherwise, pending work in either included layout
    // still counts as pending here.
    return emptyState.hasPendingBindings() || noNetworkLayout.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    // Children are invalidated before requestRebind, so the scheduled pass finds them dirty too.
    emptyState.invalidateAll();
    noNetworkLayout.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
