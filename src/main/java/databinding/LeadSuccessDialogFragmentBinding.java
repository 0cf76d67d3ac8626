/*
 * Exposes two views of a dialog layout, a ConstraintLayout and an ImageView, through fields filled
 * once at construction. mapBindings fills a 3-slot array, and VIEWS_WITH_IDS decides slots 1 and
 * 2. The binding then clears the root tag, attaches itself to the root and schedules a rebind;
 * that pass only resets the dirty flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class LeadSuccessDialogFragmentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.req_call_success_dialog_cl, 1);
    VIEWS_WITH_IDS.put(R.id.iv_close, 2);
  }

  public final ConstraintLayout reqCallSuccessDialogCl;
  public final ImageView ivClose;

  /**
   * Only zero versus nonzero matters: invalidateAll sets it to 1, executeBindings sets it to 0,
   * and hasPendingBindings tests for nonzero.
   */
  private long dirtyFlags = -1;

  public LeadSuccessDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private LeadSuccessDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.reqCallSuccessDialogCl = (ConstraintLayout) bindings[1];
    this.ivClose = (ImageView) bindings[2];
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

  /**
   * Returns false because the super constructor was told there are zero observed fields, so no
   * change notification ever needs handling.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
