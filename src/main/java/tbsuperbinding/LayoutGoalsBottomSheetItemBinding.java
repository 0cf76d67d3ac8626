/*
 * Maps the goal row's item container, radio selector and title into final fields declared here, on
 * top of the superclass binding. The public constructor walks the root into four slots. The
 * private one calls the superclass's two-argument constructor, casts slots 1 to 3, then tags the
 * root and marks the binding dirty. executeBindings only resets that flag, since no variables are
 * bound.
 */
package tbsuperbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_bralara.R;

/**
 * The goal rows' binding of layout_goals_bottom_sheet_item; it extends the tag rows' binding of the
 * same layout, so the class the mapper builds serves both holders.
 */
public class LayoutGoalsBottomSheetItemBinding
    extends app.superbinding.LayoutGoalsBottomSheetItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 3 follow this order and must match the casts in the constructor; slot 0 is the
    // root.
    VIEWS_WITH_IDS.put(R.id.goal_item, 1);
    VIEWS_WITH_IDS.put(R.id.goal_selector, 2);
    VIEWS_WITH_IDS.put(R.id.goal_title, 3);
  }

  public final ConstraintLayout goalItem;
  public final RadioButton goalSelector;
  public final TextView goalTitle;

  private long dirtyFlags = -1;

  public LayoutGoalsBottomSheetItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutGoalsBottomSheetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    // Each cast must match the view's type in the layout, or construction fails with a
    // ClassCastException.
    this.goalItem = (ConstraintLayout) bindings[1];
    this.goalSelector = (RadioButton) bindings[2];
    this.goalTitle = (TextView) bindings[3];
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
