/*
 * Binds the subsection list layout with no data variables. mapBindings fills a three-slot array
 * with the root, the host view and the RecyclerView, and the private constructor passes slots 1
 * and 2 to the base class. executeBindings only clears the dirty flag, so hasPendingBindings turns
 * false after the first pass.
 */
package testseries.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.base_test_series_module.R;
import com.dornerio.tbapp.libs.utils.NestedScrollableHost;

public class SubsectionListBinding extends SubsectionListBaseBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * host_view goes to slot 1 and subsection_rv to slot 2; the size 3 given to mapBindings adds
   * slot 0 for the root.
   */
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.host_view, 1);
    sViewsWithIds.put(R.id.subsection_rv, 2);
  }

  public SubsectionListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  private SubsectionListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Slot 1 is cast to NestedScrollableHost, so the view carrying the host_view id must be of
    // that type or this cast throws ClassCastException.
    super(bindingComponent, root, 0, (NestedScrollableHost) bindings[1], (RecyclerView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    return false;
  }
}
