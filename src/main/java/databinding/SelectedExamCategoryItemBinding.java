/*
 * Gives typed access to three views of a category item layout. mapBindings walks the root and
 * fills a four-slot array, using VIEWS_WITH_IDS to place each view by its id, and the constructor
 * casts slots 1 to 3 into fields. No variables or observables are bound, so the dirty flag is the
 * only state and a rebind just clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_test_series_module.R;

public class SelectedExamCategoryItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps each layout id to its slot; for example R.id.item_count goes to slot 2, which the
   * constructor casts to itemCount.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.category_name, 1);
    VIEWS_WITH_IDS.put(R.id.item_count, 2);
    VIEWS_WITH_IDS.put(R.id.category_container, 3);
  }

  public final TextView categoryName;
  public final TextView itemCount;
  public final LinearLayout categoryContainer;

  /**
   * Starts at -1; invalidateAll sets it to 1 and executeBindings resets it to 0.
   */
  private long dirtyFlags = -1;

  public SelectedExamCategoryItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private SelectedExamCategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.categoryName = (TextView) bindings[1];
    this.itemCount = (TextView) bindings[2];
    this.categoryContainer = (LinearLayout) bindings[3];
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
