/*
 * Attaches a click handler from a popular-course view model to the root of the layout.
 * setViewModel stores the model in the inherited mViewModel field, sets dirty bit 0x1 and requests
 * a rebind. executeBindings then reads and clears the flags under the lock and installs a root
 * click listener that passes the clicked view and that same model back to onPopularCourseClick.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemDashboardPopularCourseBinding2 extends databinding.ItemDashboardPopularCourseBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * The id map is empty, so mapBindings exposes no child views, and the size-1 array passed from
   * the public constructor is not read.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
  }

  private long dirtyFlags = -1;

  public ItemDashboardPopularCourseBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemDashboardPopularCourseBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable popularcourses.PopularCourseViewModel ViewModel) {
    // The field is written outside the lock; only the dirty bit is changed under synchronization.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORs the bit in rather than overwriting it, so bits already set (all of them, from the
      // initial -1) are kept.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Copied into a final local so the lambda captures this exact instance; a later setViewModel
    // does not alter a listener that is already installed.
    final popularcourses.PopularCourseViewModel viewModel = mViewModel;
    // Example: after setViewModel(vm), dirty is 0x1, and 0x1 & 0x1 is nonzero, so the listener is
    // set. With a null model the previous listener on the root is left as it was.
    if ((dirty & 0x1L) != 0 && viewModel != null) {
      getRoot().setOnClickListener(v -> viewModel.onPopularCourseClick(v, viewModel));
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
