/*
 * Maps a divider-item layout into DividerItemBaseBinding and keeps its rebind flag. mapBindings
 * fills seven slots. Slot 0 is the root ConstraintLayout, found by its tag, and slots 1 to 6 are
 * the dividers, the icon and the title, found by the ids below. With no bound variables, a rebind
 * clears the flag and touches no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dornerio.study_module.R;

public class DividerItemBinding extends DividerItemBaseBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Each id names the slot its view lands in. For example, topDivider goes to 1, so bindings[1]
   * becomes the topDivider argument.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.topDivider, 1);
    VIEWS_WITH_IDS.put(R.id.bottomDivider, 2);
    VIEWS_WITH_IDS.put(R.id.startDivider, 3);
    VIEWS_WITH_IDS.put(R.id.endDivider, 4);
    VIEWS_WITH_IDS.put(R.id.iconIv, 5);
    VIEWS_WITH_IDS.put(R.id.titleTv, 6);
  }

  private long dirtyFlags = -1;
  public DividerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }
  private DividerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's alphabetical parameter order, so the slots arrive as
    // 2, 4, 5, 0, 3, 6, 1.
    super(bindingComponent, root, 0
        , (View) bindings[2]
        , (View) bindings[4]
        , (ImageView) bindings[5]
        , (ConstraintLayout) bindings[0]
        , (View) bindings[3]
        , (TextView) bindings[6]
        , (View) bindings[1]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Runs on rebind and only resets the flag, since no expressions are bound.
   */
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
