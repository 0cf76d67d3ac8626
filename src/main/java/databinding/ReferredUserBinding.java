/*
 * Binds a referred-user layout with a text view and a button, found by id at construction; with no
 * variables, each rebind only clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.referral.R;

public class ReferredUserBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * textView2 maps to slot 1 and explore_course_button to slot 2; with the root at slot 0, three
   * slots are requested.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.textView2, 1);
    VIEWS_WITH_IDS.put(R.id.explore_course_button, 2);
  }

  public final TextView textView2;
  public final Button exploreCourseButton;

  /**
   * -1 sets every bit, so the binding reports pending work even before the constructor's
   * invalidateAll narrows the flag to 1.
   */
  private long dirtyFlags = -1;

  public ReferredUserBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ReferredUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.textView2 = (TextView) bindings[1];
    this.exploreCourseButton = (Button) bindings[2];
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
    // There are no observed fields, so no field change can mark this binding dirty.
    return false;
  }
}
