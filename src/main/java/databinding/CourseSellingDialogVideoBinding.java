/*
 * Binds a video dialog layout whose six text views (title, short description, start date,
 * duration, language and rating) are located by ID into slots 1 to 6 and exposed as fields.
 * Nothing writes text to them here, since executeBindings only clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class CourseSellingDialogVideoBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The numbers are array slots, not view IDs, and the constructor reads bindings[1] to
    // bindings[6] in this same order.
    VIEWS_WITH_IDS.put(R.id.title_tv, 1);
    VIEWS_WITH_IDS.put(R.id.short_description_tv, 2);
    VIEWS_WITH_IDS.put(R.id.start_date_tv, 3);
    VIEWS_WITH_IDS.put(R.id.duration_tv, 4);
    VIEWS_WITH_IDS.put(R.id.language_tv, 5);
    VIEWS_WITH_IDS.put(R.id.rating_tv, 6);
  }

  @NonNull
  public final TextView titleTv;
  @NonNull
  public final TextView shortDescriptionTv;
  @NonNull
  public final TextView startDateTv;
  @NonNull
  public final TextView durationTv;
  @NonNull
  public final TextView languageTv;
  @NonNull
  public final TextView ratingTv;


  /**
   * Begins at -1 with all bits set, and invalidateAll in the constructor narrows it to 0x1, which
   * still counts as pending until executeBindings runs.
   */
  private long dirtyFlags = -1;

  public CourseSellingDialogVideoBinding(DataBindingComponent bindingComponent, View root) {
    // Size 7 is the six mapped views plus slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private CourseSellingDialogVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // All six casts are to TextView, so a view of another type under one of these IDs fails with
    // ClassCastException.
    this.titleTv = (TextView) bindings[1];
    this.shortDescriptionTv = (TextView) bindings[2];
    this.startDateTv = (TextView) bindings[3];
    this.durationTv = (TextView) bindings[4];
    this.languageTv = (TextView) bindings[5];
    this.ratingTv = (TextView) bindings[6];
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
