/*
 * Exposes four TextViews of an inflated layout root as typed fields, each found once by id when
 * the binding is built. The id map assigns slots 1 to 4, mapBindings fills a five-slot array from
 * the view tree, and the private constructor casts those slots into the fields. No values are set
 * on the views; only a pending-rebind flag is kept.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.masterclass.R;

public class ItemPastClassesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.text_view_class_name, 1);
    VIEWS_WITH_IDS.put(R.id.text_view_series_name, 2);
    VIEWS_WITH_IDS.put(R.id.text_view_month, 3);
    VIEWS_WITH_IDS.put(R.id.text_view_date, 4);
  }

  public final TextView textViewClassName;

  public final TextView textViewSeriesName;

  public final TextView textViewMonth;

  public final TextView textViewDate;



  private long dirtyFlags = -1;

  public ItemPastClassesBinding(DataBindingComponent bindingComponent, View root) {
    // The count 5 is one more than the highest slot in VIEWS_WITH_IDS. With a lower count there
    // would be no room for slot 4, and reading bindings[4] would fail.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemPastClassesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.textViewClassName = (TextView) bindings[1];
    this.textViewSeriesName = (TextView) bindings[2];
    this.textViewMonth = (TextView) bindings[3];
    this.textViewDate = (TextView) bindings[4];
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
