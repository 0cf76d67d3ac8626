/*
 * Exposes seven views of its layout (a date card, month, day, live label, title, time and reminder
 * icon) as final fields for outside code to fill. The binding declares no variables, so
 * executeBindings only clears the dirty flag that the constructor's invalidateAll set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.masterclass.R;

public class ItemUpcomingClassesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Each ID maps a view to a fixed slot in the array mapBindings returns. The constructor reads
    // slots 1 to 7 and slot 0 holds the root, which is why the count passed is 8.
    VIEWS_WITH_IDS.put(R.id.card_date, 1);
    VIEWS_WITH_IDS.put(R.id.tv_month, 2);
    VIEWS_WITH_IDS.put(R.id.tv_day, 3);
    VIEWS_WITH_IDS.put(R.id.tv_live_now, 4);
    VIEWS_WITH_IDS.put(R.id.tv_title, 5);
    VIEWS_WITH_IDS.put(R.id.tv_time, 6);
    VIEWS_WITH_IDS.put(R.id.iv_remind_icon, 7);
  }

  public final MaterialCardView cardDate;

  public final TextView tvMonth;

  public final TextView tvDay;

  public final TextView tvLiveNow;

  public final TextView tvTitle;

  public final TextView tvTime;

  public final ImageView ivRemindIcon;

  private long dirtyFlags = -1;

  public ItemUpcomingClassesBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemUpcomingClassesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The casts follow the slot numbers above. If a view's type changes in the layout without the
    // matching cast changing here, construction fails with ClassCastException.
    this.cardDate = (MaterialCardView) bindings[1];
    this.tvMonth = (TextView) bindings[2];
    this.tvDay = (TextView) bindings[3];
    this.tvLiveNow = (TextView) bindings[4];
    this.tvTitle = (TextView) bindings[5];
    this.tvTime = (TextView) bindings[6];
    this.ivRemindIcon = (ImageView) bindings[7];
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
    return false;
  }
}
