/*
 * Wires the masterclass section's seven id'd views into its superclass binding. The public
 * constructor walks the root's view tree into an eight-slot array. The private one casts each slot
 * to its view type and hands them up, then tags the root and schedules a first pass. That pass
 * only clears the dirty flag, since the layout binds no variables.
 */
package superbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.superbinding.SyriLinMasterclassBinding;

import com.dornerio.tbapp.bralara.R;

public class LayoutSyriLinMasterclassBinding extends SyriLinMasterclassBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    // Each id maps to its slot in the mapped array. Slot 0 is kept for the root, so the ids run 1
    // to 7 and mapBindings is asked for 8 slots.
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.circle_indicator_ll, 1);
    VIEWS_WITH_IDS.put(R.id.ic_test_series_iv, 2);
    VIEWS_WITH_IDS.put(R.id.rv_filters, 3);
    VIEWS_WITH_IDS.put(R.id.rv_master_classes, 4);
    VIEWS_WITH_IDS.put(R.id.tv_heading, 5);
    VIEWS_WITH_IDS.put(R.id.tv_sub_heading, 6);
    VIEWS_WITH_IDS.put(R.id.tv_view_all, 7);
  }


  private long dirtyFlags = -1;

  public LayoutSyriLinMasterclassBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutSyriLinMasterclassBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must match the superclass constructor's parameters. A slot whose id is
    // absent from the inflated layout stays null in the new array and is passed on as null.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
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
