/*
 * Binds a heading item layout by handing its five mapped views to the BaseTitleBinding
 * constructor. This class adds only the dirty-flag bookkeeping. With no binding variables, a
 * rebind just clears the flag, and field changes are ignored.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemTestAnalysis2HeadingBinding extends BaseTitleBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Assigned inside the static block instead of at declaration. The block fills slots 1 to 5, and
   * mapBindings is asked for 6 slots so that slot 0 holds the root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.card_title, 1);
    VIEWS_WITH_IDS.put(R.id.header_container, 2);
    VIEWS_WITH_IDS.put(R.id.explore_today, 3);
    VIEWS_WITH_IDS.put(R.id.header_icon, 4);
    VIEWS_WITH_IDS.put(R.id.header_title, 5);
  }

  private long dirtyFlags = -1;

  public ItemTestAnalysis2HeadingBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTestAnalysis2HeadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot numbers above, so a layout view whose type differs from its cast
    // fails here with ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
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
