/*
 * Wraps a layout of three TextViews and three ImageViews, each looked up once by id and kept in a
 * public final field. The constructor fills the fields from mapBindings slots, tags the root and
 * calls invalidateAll. The scheduled executeBindings then clears the flag without setting any
 * view, so this class sets no content.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class ItemCourseStudentReviewsTitleBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Six ids take slots 1 to 6, hence the 7 slots (6 + 1) in the mapBindings call; each slot
    // number must match the cast in the constructor.
    VIEWS_WITH_IDS.put(R.id.resource_title_textview, 1);
    VIEWS_WITH_IDS.put(R.id.student_count, 2);
    VIEWS_WITH_IDS.put(R.id.average_rating, 3);
    VIEWS_WITH_IDS.put(R.id.avatar1, 4);
    VIEWS_WITH_IDS.put(R.id.avatar2, 5);
    VIEWS_WITH_IDS.put(R.id.avatar3, 6);
  }

  @NonNull
  public final TextView resourceTitleTextview;
  @NonNull
  public final TextView studentCount;
  @NonNull
  public final TextView averageRating;
  @NonNull
  public final ImageView avatar1;
  @NonNull
  public final ImageView avatar2;
  @NonNull
  public final ImageView avatar3;


  private long dirtyFlags = -1;

  public ItemCourseStudentReviewsTitleBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemCourseStudentReviewsTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.resourceTitleTextview = (TextView) bindings[1];
    this.studentCount = (TextView) bindings[2];
    this.averageRating = (TextView) bindings[3];
    // The avatar slots 4 to 6 are cast to ImageView, so those ids must name ImageViews in the
    // layout.
    this.avatar1 = (ImageView) bindings[4];
    this.avatar2 = (ImageView) bindings[5];
    this.avatar3 = (ImageView) bindings[6];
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
      // True from construction until executeBindings resets the flags to 0.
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
