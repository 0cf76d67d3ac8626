/*
 * Finds the five views of the test series section by id and passes them up in the parent's
 * constructor order. The layout has no variables, so the binding's own work is a dirty flag.
 * invalidateAll sets it and asks for a rebind, executeBindings clears it and hasPendingBindings
 * reports it, all under the object's lock.
 */
package app.superbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.bralara.R;

public class TestSeriesListBindingImpl extends TestSeriesListBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slot numbers follow the parent's parameter order; for example, study_rv maps to 5, the last
    // argument below.
    VIEWS_WITH_IDS.put(R.id.view_all_tv, 1);
    VIEWS_WITH_IDS.put(R.id.ic_test_series_iv, 2);
    VIEWS_WITH_IDS.put(R.id.test_series_count_tv, 3);
    VIEWS_WITH_IDS.put(R.id.subheading_tv, 4);
    VIEWS_WITH_IDS.put(R.id.study_rv, 5);
  }

  private long dirtyFlags = -1;

  public TestSeriesListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 is one past slot 5, the highest slot in the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private TestSeriesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (RecyclerView) bindings[5]
        );
    // The root tag lets DataBindingUtil.bind find this binding again.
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
    return false;
  }
}
