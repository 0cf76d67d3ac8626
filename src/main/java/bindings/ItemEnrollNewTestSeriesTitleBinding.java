/*
 * Binds a layout with one TextView, found by id and handed to the superclass constructor, which
 * owns the field. There are no variables, so the constructor tags the root and requests a rebind,
 * and executeBindings only clears the dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemEnrollNewTestSeriesTitleBinding extends app.databinding.ItemEnrollNewTestSeriesTitleBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    // The map is filled in the static block, so it is complete before any constructor calls
    // mapBindings.
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.tv_enroll_new_test_series_items_tittle, 1);
  }


  private long dirtyFlags = -1;

  public ItemEnrollNewTestSeriesTitleBinding(DataBindingComponent bindingComponent, View root) {
    // Size 2 holds slot 0 and slot 1, and the title id maps to slot 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemEnrollNewTestSeriesTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes the mapped TextView up to the superclass constructor, because the field for it lives
    // in the parent type.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
