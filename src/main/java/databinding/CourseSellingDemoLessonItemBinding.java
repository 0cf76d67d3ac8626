/*
 * Binds a demo lesson item layout by mapping seventeen views by ID into fixed array slots and
 * exposing each as a public field. These are the card and live-tag containers, the teacher and
 * status images, the subject, title, instructor, date, time and module texts, and the action area
 * with its play and action icons. No variables are bound, so rebinding only clears the dirty flag
 * set at construction.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class CourseSellingDemoLessonItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Each value is the bindings slot for that ID, running 1 through 17 without gaps, and the
    // constructor reads the same slot for each field. Adding a view therefore needs a new slot, a
    // larger array size and a matching cast.
    VIEWS_WITH_IDS.put(R.id.card_layout, 1);
    VIEWS_WITH_IDS.put(R.id.live_tag_layout, 2);
    VIEWS_WITH_IDS.put(R.id.iv_live_tag, 3);
    VIEWS_WITH_IDS.put(R.id.tv_live_tag, 4);
    VIEWS_WITH_IDS.put(R.id.iv_teacher, 5);
    VIEWS_WITH_IDS.put(R.id.tv_subject_name, 6);
    VIEWS_WITH_IDS.put(R.id.tv_module_title, 7);
    VIEWS_WITH_IDS.put(R.id.tv_instructor_name, 8);
    VIEWS_WITH_IDS.put(R.id.tv_date, 9);
    VIEWS_WITH_IDS.put(R.id.tv_time, 10);
    VIEWS_WITH_IDS.put(R.id.iv_modules, 11);
    VIEWS_WITH_IDS.put(R.id.tv_modules, 12);
    VIEWS_WITH_IDS.put(R.id.iv_seen, 13);
    VIEWS_WITH_IDS.put(R.id.action_layout, 14);
    VIEWS_WITH_IDS.put(R.id.iv_play, 15);
    VIEWS_WITH_IDS.put(R.id.iv_action_icon, 16);
    VIEWS_WITH_IDS.put(R.id.tv_action, 17);
  }

  /**
   * Fields follow the slot order of the ID table, from cardLayout at 1 through tvAction at 17.
   */
  public final LinearLayout cardLayout;
  public final LinearLayout liveTagLayout;
  public final ImageView ivLiveTag;
  public final TextView tvLiveTag;
  public final ImageView ivTeacher;
  public final TextView tvSubjectName;
  public final TextView tvModuleTitle;
  public final TextView tvInstructorName;
  public final TextView tvDate;
  public final TextView tvTime;
  public final ImageView ivModules;
  public final TextView tvModules;
  public final ImageView ivSeen;
  public final ConstraintLayout actionLayout;
  public final ImageView ivPlay;
  public final ImageView ivActionIcon;
  public final TextView tvAction;


  private long dirtyFlags = -1;

  public CourseSellingDemoLessonItemBinding(DataBindingComponent bindingComponent, View root) {
    // Size 18 covers slot 0 plus slots 1 to 17, and a size below 18 would put bindings[17] out of
    // range.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
  }

  private CourseSellingDemoLessonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are registered because no observable variable feeds this layout.
    super(bindingComponent, root, 0);
    this.cardLayout = (LinearLayout) bindings[1];
    this.liveTagLayout = (LinearLayout) bindings[2];
    this.ivLiveTag = (ImageView) bindings[3];
    this.tvLiveTag = (TextView) bindings[4];
    this.ivTeacher = (ImageView) bindings[5];
    this.tvSubjectName = (TextView) bindings[6];
    this.tvModuleTitle = (TextView) bindings[7];
    this.tvInstructorName = (TextView) bindings[8];
    this.tvDate = (TextView) bindings[9];
    this.tvTime = (TextView) bindings[10];
    this.ivModules = (ImageView) bindings[11];
    this.tvModules = (TextView) bindings[12];
    this.ivSeen = (ImageView) bindings[13];
    // actionLayout is the only ConstraintLayout and the other containers are LinearLayouts. Each
    // cast must match the view's real type, or construction throws ClassCastException.
    this.actionLayout = (ConstraintLayout) bindings[14];
    this.ivPlay = (ImageView) bindings[15];
    this.ivActionIcon = (ImageView) bindings[16];
    this.tvAction = (TextView) bindings[17];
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
