/*
 * Exposes ten views of a notification item by type: six text views, two image views, a progress
 * bar, and a plain view in slot 10. The public constructor has mapBindings fill an 11-slot array
 * using VIEWS_WITH_IDS, and the private constructor casts slots 1 to 10 into fields, leaving slot
 * 0 unread. Rebind state is one dirtyFlags value that invalidateAll sets to 1, executeBindings
 * clears and hasPendingBindings tests, each under the instance lock.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemNotificationBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.notification_title, 1);
    VIEWS_WITH_IDS.put(R.id.notification_icon, 2);
    VIEWS_WITH_IDS.put(R.id.single_cta, 3);
    VIEWS_WITH_IDS.put(R.id.first_cta, 4);
    VIEWS_WITH_IDS.put(R.id.second_cta, 5);
    VIEWS_WITH_IDS.put(R.id.notification_time, 6);
    VIEWS_WITH_IDS.put(R.id.notification_text, 7);
    // Slot numbers must agree with the casts below: R.id.delete_progress is put at 8 and
    // bindings[8] is cast to ProgressBar, so a layout with another view type at that id fails the
    // cast.
    VIEWS_WITH_IDS.put(R.id.delete_progress, 8);
    VIEWS_WITH_IDS.put(R.id.delete_button, 9);
    VIEWS_WITH_IDS.put(R.id.delete_overlay, 10);
  }

  public final TextView notificationTitle;
  public final ImageView notificationIcon;
  public final TextView singleCta;
  public final TextView firstCta;
  public final TextView secondCta;
  public final TextView notificationTime;
  public final TextView notificationText;
  public final ProgressBar deleteProgress;
  public final ImageView deleteButton;
  public final View deleteOverlay;

  private long dirtyFlags = -1;

  public ItemNotificationBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.notificationTitle = (TextView) bindings[1];
    this.notificationIcon = (ImageView) bindings[2];
    this.singleCta = (TextView) bindings[3];
    this.firstCta = (TextView) bindings[4];
    this.secondCta = (TextView) bindings[5];
    this.notificationTime = (TextView) bindings[6];
    this.notificationText = (TextView) bindings[7];
    this.deleteProgress = (ProgressBar) bindings[8];
    this.deleteButton = (ImageView) bindings[9];
    // Cast to View only, so any view type is accepted at this id.
    this.deleteOverlay = (View) bindings[10];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Writes no views; it only marks the binding clean.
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * No observable fields exist (super got 0).
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
