/*
 * Binds a schedule item row by finding its index, title, progress and subtitle texts and a divider
 * view, exposing them as non-null final fields for the caller to fill. The binding sets nothing
 * itself, so construction maps and tags the views and the scheduled rebind only clears the dirty
 * flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class PurchasedCourseScheduleActiveItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The five ids fill slots 1 to 5, so mapBindings is asked for 6 with slot 0 for the root.
    VIEWS_WITH_IDS.put(R.id.tv_index, 1);
    VIEWS_WITH_IDS.put(R.id.tv_title, 2);
    VIEWS_WITH_IDS.put(R.id.tv_progress, 3);
    VIEWS_WITH_IDS.put(R.id.tv_subtitle, 4);
    VIEWS_WITH_IDS.put(R.id.divider, 5);
  }

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Typed as plain View, so the divider element in the layout may be of any view class.
   */
  @NonNull
  public final View divider;



  private long dirtyFlags = -1;

  public PurchasedCourseScheduleActiveItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private PurchasedCourseScheduleActiveItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The non-null marks depend on every listed id being present in the layout, since mapBindings
    // leaves a slot null when no view has the id.
    this.tvIndex = (TextView) bindings[1];
    this.tvTitle = (TextView) bindings[2];
    this.tvProgress = (TextView) bindings[3];
    this.tvSubtitle = (TextView) bindings[4];
    this.divider = (View) bindings[5];
    root.setTag(null);
    setRootTag(root);
    // Called after every view field is set, so the first scheduled rebind never sees an unset
    // field.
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
        // Only this binding's own flag is checked, since the layout has no included layouts.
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
    // The field count passed up is 0, so no observed field exists whose change could request a
    // rebind.
    return false;
  }
}
