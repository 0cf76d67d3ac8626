/*
 * Exposes a view-all button and its text view from the layout for outside code to use. The binding
 * has no variables, so rebinding only resets the dirty flag set at construction.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dornerio.tbapp.R;

public class ItemViewAllSuggestedCoursesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The numbers are slots in the array mapBindings returns: tv_view_all goes to slot 1 and
    // view_all_btn to slot 2. Slot 0 is the root, so the count is 3.
    VIEWS_WITH_IDS.put(R.id.tv_view_all, 1);
    VIEWS_WITH_IDS.put(R.id.view_all_btn, 2);
  }

  public final MaterialButton viewAllBtn;
  public final TextView tvViewAll;

  private long dirtyFlags = -1;

  public ItemViewAllSuggestedCoursesBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemViewAllSuggestedCoursesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Fields are filled by slot number, not in declaration order. A slot that disagrees with the
    // map above would cast the wrong view.
    this.viewAllBtn = (MaterialButton) bindings[2];
    this.tvViewAll = (TextView) bindings[1];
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
