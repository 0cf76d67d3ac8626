/*
 * Binds a layout with a message text view and a text view used as a button, exposed as public
 * fields. The public constructor maps the views into an array, and the private one casts slots
 * into fields, attaches the binding to the root and marks it dirty. With no variables, the only
 * state is the pending-rebind flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class IncludeNoQuestionAvailableBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Assigns no_question_text to slot 1 and change_filter_button to slot 2, leaving slot 0 for the
   * root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.no_question_text, 1);
    VIEWS_WITH_IDS.put(R.id.change_filter_button, 2);
  }

  /**
   * Declared before noQuestionText but filled from slot 2, so field order does not follow slot
   * order.
   */
  public final TextView changeFilterButton;

  public final TextView noQuestionText;

  /**
   * Every bit is set initially; the constructor's invalidateAll reduces this to 0x1.
   */
  private long dirtyFlags = -1;
  public IncludeNoQuestionAvailableBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Three slots cover the root and the two mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }
  private IncludeNoQuestionAvailableBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.noQuestionText = (TextView) bindings[1];
    // The button is cast to TextView, so its layout view must be a TextView or a subclass, or the
    // cast throws.
    this.changeFilterButton = (TextView) bindings[2];
    // Clears the root's tag so that setRootTag can attach this binding there.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      // Clears the flags under the lock; the copied value is not used after this.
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
      // Sets the only flag bit and schedules a rebind pass.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observed fields exist, so false is always returned.
    return false;
  }

}
