/*
 * Binds a layout that has a selected and an unselected form, each with its own layout, title and
 * exam count, plus a selection indicator and an outer container. The public constructor maps all
 * eight views into an array by id. The private one casts each slot into a public field, attaches
 * the binding to the root and marks it dirty. Callers read these fields directly; the binding has
 * no variables, so a rebind pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class ItemNewCylatixSupergroupBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Assigns the eight ids to slots 1 to 8 in the order listed; slot 0 is kept for the root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.selectedExamCount, 1);
    VIEWS_WITH_IDS.put(R.id.selectedIndicator, 2);
    VIEWS_WITH_IDS.put(R.id.selectedLayout, 3);
    VIEWS_WITH_IDS.put(R.id.selectedTitle, 4);
    VIEWS_WITH_IDS.put(R.id.superGroupContainer, 5);
    VIEWS_WITH_IDS.put(R.id.unselectedExamCount, 6);
    VIEWS_WITH_IDS.put(R.id.unselectedLayout, 7);
    VIEWS_WITH_IDS.put(R.id.unselectedTitle, 8);
  }

  public final TextView selectedExamCount;

  /**
   * Typed as a plain View, so no widget-specific methods are available on it without a cast.
   */
  public final View selectedIndicator;

  public final LinearLayout selectedLayout;

  public final TextView selectedTitle;

  public final LinearLayout superGroupContainer;

  public final TextView unselectedExamCount;

  public final LinearLayout unselectedLayout;

  public final TextView unselectedTitle;

  /**
   * Starts as all ones; the constructor's invalidateAll reduces it to 0x1.
   */
  private long dirtyFlags = -1;
  public ItemNewCylatixSupergroupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root plus the eight ids in VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }
  private ItemNewCylatixSupergroupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot numbers must match VIEWS_WITH_IDS: slot 1 is selectedExamCount and slot 8 is
    // unselectedTitle; a mismatched type fails with a ClassCastException.
    this.selectedExamCount = (TextView) bindings[1];
    this.selectedIndicator = (View) bindings[2];
    this.selectedLayout = (LinearLayout) bindings[3];
    this.selectedTitle = (TextView) bindings[4];
    this.superGroupContainer = (LinearLayout) bindings[5];
    this.unselectedExamCount = (TextView) bindings[6];
    this.unselectedLayout = (LinearLayout) bindings[7];
    this.unselectedTitle = (TextView) bindings[8];
    // Clears the root's tag so that setRootTag can store this binding on it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      // Copies and zeroes the flags under the lock; the copy drives no view updates.
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        // True only while a bit set by invalidateAll has not yet been cleared by a pass.
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Resets the flags to 0x1 and schedules a rebind pass.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No field is observed, so field changes never request a rebind.
    return false;
  }

}
