/*
 * Binds the masterclass lesson header layout and keeps its twelve view references in its own final
 * fields. The public constructor has mapBindings fill a thirteen-slot array using VIEWS_WITH_IDS.
 * The private constructor casts slots 1 to 12 into those fields, then tags the root and calls
 * invalidateAll. After that only dirtyFlags changes: invalidateAll sets it to 0x1, executeBindings
 * clears it and hasPendingBindings reads it, all under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerio.tbapp.ui.R;

public class LayoutLessonDetailsHeaderMasterclassBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Filled once in the static block below. Each id maps to the slot its field reads: for example,
   * R.id.reminder_ll goes to slot 4 and becomes reminderLl as a LinearLayout, and R.id.tv_title
   * goes to slot 12 and becomes tvTitle.
   */
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.iv_live, 1);
    VIEWS_WITH_IDS.put(R.id.iv_teacher, 2);
    VIEWS_WITH_IDS.put(R.id.live_tag, 3);
    VIEWS_WITH_IDS.put(R.id.reminder_ll, 4);
    VIEWS_WITH_IDS.put(R.id.tv_category, 5);
    VIEWS_WITH_IDS.put(R.id.tv_date, 6);
    VIEWS_WITH_IDS.put(R.id.tv_instructor, 7);
    VIEWS_WITH_IDS.put(R.id.tv_lesson_name, 8);
    VIEWS_WITH_IDS.put(R.id.tv_live_status, 9);
    VIEWS_WITH_IDS.put(R.id.tv_status, 10);
    VIEWS_WITH_IDS.put(R.id.tv_time, 11);
    VIEWS_WITH_IDS.put(R.id.tv_title, 12);
  }

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivTeacher;

  @NonNull
  public final TextView liveTag;

  @NonNull
  public final LinearLayout reminderLl;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInstructor;

  @NonNull
  public final TextView tvLessonName;

  @NonNull
  public final TextView tvLiveStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;


  /**
   * -1 marks every bit as pending; the invalidateAll call in the constructor then leaves just 0x1.
   */
  private long dirtyFlags = -1;
  public LayoutLessonDetailsHeaderMasterclassBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 13 is slot 0 plus the twelve ids. Raising the table's highest slot requires raising this
    // count, or the array is too short for the constructor's reads.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
  }
  private LayoutLessonDetailsHeaderMasterclassBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A field count of 0 means no observable variables, so onFieldChange has nothing to track.
    super(bindingComponent, root, 0);
    // The casts follow the slot table. Nine of the twelve are TextView, so a swapped slot among
    // those compiles and runs but points a field at the wrong text view.
    this.ivLive = (ImageView) bindings[1];
    this.ivTeacher = (ImageView) bindings[2];
    this.liveTag = (TextView) bindings[3];
    this.reminderLl = (LinearLayout) bindings[4];
    this.tvCategory = (TextView) bindings[5];
    this.tvDate = (TextView) bindings[6];
    this.tvInstructor = (TextView) bindings[7];
    this.tvLessonName = (TextView) bindings[8];
    this.tvLiveStatus = (TextView) bindings[9];
    this.tvStatus = (TextView) bindings[10];
    this.tvTime = (TextView) bindings[11];
    this.tvTitle = (TextView) bindings[12];
    // Root tagging and invalidateAll come after every final field is assigned, so all twelve
    // references are set by the time a pass is requested.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // Swap and clear under the lock: afterwards hasPendingBindings is false until invalidateAll
      // runs again. None of the twelve views is written here.
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the initial -1, counts as a pending pass.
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
