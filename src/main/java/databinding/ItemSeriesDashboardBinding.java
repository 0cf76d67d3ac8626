/*
 * Keeps fields for fifteen views of one inflated layout, several of them LinearLayouts.
 * mapBindings scans the root into a sixteen-slot array using the id table. The private constructor
 * casts slots 1 to 15 into the fields in table order, and the root is tagged with this binding. No
 * variables are bound, so the rebinds requested by invalidateAll only clear the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.masterclass.R;

public class ItemSeriesDashboardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slot numbers must line up with the casts in the private constructor: slot 1 is cast to
   * LinearLayout, so series_card must be a LinearLayout or a subclass in the layout.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.series_card, 1);
    VIEWS_WITH_IDS.put(R.id.tv_mc_series_name, 2);
    VIEWS_WITH_IDS.put(R.id.tv_select, 3);
    VIEWS_WITH_IDS.put(R.id.linear_live_tag, 4);
    VIEWS_WITH_IDS.put(R.id.live_on_tv, 5);
    VIEWS_WITH_IDS.put(R.id.linear_upcoming_tag, 6);
    VIEWS_WITH_IDS.put(R.id.tv_date, 7);
    VIEWS_WITH_IDS.put(R.id.tv_time, 8);
    VIEWS_WITH_IDS.put(R.id.tv_title, 9);
    VIEWS_WITH_IDS.put(R.id.tv_instructor, 10);
    VIEWS_WITH_IDS.put(R.id.iv_teacher_background, 11);
    VIEWS_WITH_IDS.put(R.id.iv_teacher, 12);
    VIEWS_WITH_IDS.put(R.id.linear_reminder, 13);
    VIEWS_WITH_IDS.put(R.id.iv_remind_icon, 14);
    VIEWS_WITH_IDS.put(R.id.tv_reminder, 15);
  }

  public final LinearLayout seriesCard;

  public final TextView tvMcSeriesName;

  public final TextView tvSelect;

  public final LinearLayout linearLiveTag;

  public final TextView liveOnTv;

  public final LinearLayout linearUpcomingTag;

  public final TextView tvDate;

  public final TextView tvTime;

  public final TextView tvTitle;

  public final TextView tvInstructor;

  public final ImageView ivTeacherBackground;

  public final ImageView ivTeacher;

  public final LinearLayout linearReminder;

  public final ImageView ivRemindIcon;

  public final TextView tvReminder;

  /**
   * Set to 1 by invalidateAll and back to 0 by executeBindings, both under this object's lock.
   */
  private long dirtyFlags = -1;

  public ItemSeriesDashboardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSeriesDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means the base class registers no observables, matching onFieldChange's
    // constant false.
    super(bindingComponent, root, 0);
    this.seriesCard = (LinearLayout) bindings[1];
    this.tvMcSeriesName = (TextView) bindings[2];
    this.tvSelect = (TextView) bindings[3];
    this.linearLiveTag = (LinearLayout) bindings[4];
    this.liveOnTv = (TextView) bindings[5];
    this.linearUpcomingTag = (LinearLayout) bindings[6];
    this.tvDate = (TextView) bindings[7];
    this.tvTime = (TextView) bindings[8];
    this.tvTitle = (TextView) bindings[9];
    this.tvInstructor = (TextView) bindings[10];
    this.ivTeacherBackground = (ImageView) bindings[11];
    this.ivTeacher = (ImageView) bindings[12];
    this.linearReminder = (LinearLayout) bindings[13];
    this.ivRemindIcon = (ImageView) bindings[14];
    this.tvReminder = (TextView) bindings[15];
    // Clearing the root's tag and then calling setRootTag lets DataBindingUtil.getBinding recover
    // this binding from the view.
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

  /**
   * The flag write is locked so it cannot interleave with executeBindings reading and clearing it;
   * requestRebind then asks the base class for a pass.
   */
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
