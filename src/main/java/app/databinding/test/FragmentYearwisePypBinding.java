/*
 * Binds a layout with three LinearLayouts and a RecyclerView, found by id into slots 1 to 4 of a
 * five-slot array with the root in slot 0. The LinearLayouts have ids emptyStateContainer,
 * filterChipGroup and filtersContainer. The views are only exposed, never set. The constructor
 * maps, casts, clears the root tag and invalidates, and each rebind just resets the dirty flag.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class FragmentYearwisePypBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Ids are read from the R class imported above, not from the test R class the neighbouring
   * bindings use, so these ids must exist there.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.emptyStateContainer, 1);
    VIEWS_WITH_IDS.put(R.id.filterChipGroup, 2);
    VIEWS_WITH_IDS.put(R.id.filtersContainer, 3);
    VIEWS_WITH_IDS.put(R.id.recyclerView, 4);
  }

  public final LinearLayout emptyStateContainer;

  /**
   * Declared as a LinearLayout, so the view with id filterChipGroup must be a LinearLayout, or the
   * cast in the constructor throws ClassCastException.
   */
  public final LinearLayout filterChipGroup;

  public final LinearLayout filtersContainer;

  public final RecyclerView recyclerView;

  private long dirtyFlags = -1;
  public FragmentYearwisePypBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots: the root plus the four id views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentYearwisePypBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.emptyStateContainer = (LinearLayout) bindings[1];
    this.filterChipGroup = (LinearLayout) bindings[2];
    this.filtersContainer = (LinearLayout) bindings[3];
    this.recyclerView = (RecyclerView) bindings[4];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      // Nothing needs applying, so resetting the flag ends the rebind.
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
