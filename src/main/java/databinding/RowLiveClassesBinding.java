/*
 * Binds a live class row with three texts (month, date and class title), found by id once. Nothing
 * is bound from data, so a rebind only clears the dirty flag and the texts keep whatever was set
 * on them.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.masterclass.R;

public class RowLiveClassesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slots 1 to 3 as put here, plus slot 0 for the root, give the 4 slots requested.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.text_view_month, 1);
    VIEWS_WITH_IDS.put(R.id.text_view_date, 2);
    VIEWS_WITH_IDS.put(R.id.text_view_class_title, 3);
  }

  public final TextView textViewMonth;
  public final TextView textViewDate;
  public final TextView textViewClassTitle;

  private long dirtyFlags = -1;

  public RowLiveClassesBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private RowLiveClassesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.textViewMonth = (TextView) bindings[1];
    this.textViewDate = (TextView) bindings[2];
    this.textViewClassTitle = (TextView) bindings[3];
    // Clears the root's plain tag, already read by mapBindings, before setRootTag ties this
    // binding to the root view.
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
    // Reads the flag under the same lock that invalidateAll and executeBindings hold while writing
    // it.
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
