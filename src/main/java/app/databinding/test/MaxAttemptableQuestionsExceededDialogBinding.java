/*
 * Concrete binding for a dialog layout with a close button, a message and cancel and submit
 * buttons, all handed as TextViews to ExceededDialogBinding. Views are found by id through
 * mapBindings into a five-slot array. Nothing is bound afterwards, so executeBindings only clears
 * the pending flag that invalidateAll set.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class MaxAttemptableQuestionsExceededDialogBinding extends ExceededDialogBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.close_btn, 1);
    VIEWS_WITH_IDS.put(R.id.message_tv, 2);
    VIEWS_WITH_IDS.put(R.id.cancel_btn, 3);
    VIEWS_WITH_IDS.put(R.id.submit_btn, 4);
  }

  private long dirtyFlags = -1;

  public MaxAttemptableQuestionsExceededDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private MaxAttemptableQuestionsExceededDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed as 3, 1, 2, 4, so the superclass receives the view mapped from cancel_btn
    // first, then close_btn, message_tv and submit_btn. Renumbering the ids in the static block
    // without matching this list would swap the buttons.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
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
