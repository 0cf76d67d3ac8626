/*
 * Fills its superclass with two RecyclerViews, a content LinearLayout and a shimmer layout,
 * located through a five-slot id map. Its own logic is only the dirty-flag cycle: -1 at creation,
 * 1 after invalidateAll, and 0 after executeBindings.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class FragmentNewVaultBinding extends com.dornerio.tbapp.databinding.FragmentVaultBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.bottom_recycler_view, 1);
    VIEWS_WITH_IDS.put(R.id.content_layout, 2);
    VIEWS_WITH_IDS.put(R.id.recycler_view, 3);
    VIEWS_WITH_IDS.put(R.id.shimmer_layout, 4);
  }

  private long dirtyFlags = -1;

  public FragmentNewVaultBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots cover the four mapped ids plus slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentNewVaultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, which here matches slots 1 to 4 in
    // sequence, so renumbering VIEWS_WITH_IDS needs the same change in these casts.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
        );
    root.setTag(null);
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
    // No local fields were registered (count 0 above), so there is no change to handle.
    return false;
  }
}
