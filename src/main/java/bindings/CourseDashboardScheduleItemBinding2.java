/*
 * Binds a schedule item layout, taking its title text view and its sections LinearLayout from the
 * array that mapBindings builds. The binding writes no data into either view, so a pass only
 * resets the dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class CourseDashboardScheduleItemBinding2 extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slot numbers must agree with the casts in the private constructor: title_tv is slot 1 as a
   * TextView and sections_container is slot 2 as a LinearLayout.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.title_tv, 1);
    VIEWS_WITH_IDS.put(R.id.sections_container, 2);
  }

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout sectionsContainer;

  /**
   * Starts as all ones. The constructor's invalidateAll sets it to 1, and executeBindings sets it
   * to 0.
   */
  private long dirtyFlags = -1;

  public CourseDashboardScheduleItemBinding2(DataBindingComponent bindingComponent, View root) {
    // An array length of 3 covers slot 0 and the two id slots 1 and 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private CourseDashboardScheduleItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleTv = (TextView) bindings[1];
    this.sectionsContainer = (LinearLayout) bindings[2];
    // Clears the root view's tag before setRootTag links this binding to the root.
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
