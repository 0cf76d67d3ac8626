/*
 * Exposes a title, a subtitle and a LinearLayout container from one layout, with no bound
 * variables. mapBindings collects the three views into slots 1 to 3, and the private constructor
 * casts them into @NonNull fields. It then tags the root and schedules a pass that only clears
 * dirtyFlags. Content for the container is added by callers through classesContainer.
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

public class ItemTodayLiveClassesRvBinding2 extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Indices match the constructor's casts: TextView, TextView, then LinearLayout.
    VIEWS_WITH_IDS.put(R.id.title_tv, 1);
    VIEWS_WITH_IDS.put(R.id.sub_title_tv, 2);
    VIEWS_WITH_IDS.put(R.id.classes_container, 3);
  }

  /**
   * The annotation is only a promise; the constructor copies whatever mapBindings stored without a
   * null check, so the layout must contain each of these IDs.
   */
  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView subTitleTv;

  /**
   * Must be a LinearLayout in the layout, or the constructor's cast throws ClassCastException.
   */
  @NonNull
  public final LinearLayout classesContainer;

  private long dirtyFlags = -1;

  public ItemTodayLiveClassesRvBinding2(DataBindingComponent bindingComponent, View root) {
    // Size 4 covers slots 0 to 3; the highest mapped index is 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTodayLiveClassesRvBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleTv = (TextView) bindings[1];
    this.subTitleTv = (TextView) bindings[2];
    this.classesContainer = (LinearLayout) bindings[3];
    root.setTag(null);
    setRootTag(root);
    // Comes after all three fields are assigned, so the first scheduled pass sees a finished
    // object.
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
