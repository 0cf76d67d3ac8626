/*
 * Holds the four id-mapped views of an enrolled-course item: a thumbnail image, a name, a progress
 * bar and a progress text. The constructor copies each view from its slot in the mapped array,
 * tags the root and schedules a rebind. Since no variables are bound, executeBindings clears the
 * flag and leaves the views to be filled by whatever code holds this binding.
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

public class ItemEnrolledCoursesExamScreenBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slot numbers here must match the indexes the private constructor reads below, e.g.
   * R.id.progress_bar goes to 3 and is read as bindings[3].
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.thumbnail_iv, 1);
    VIEWS_WITH_IDS.put(R.id.name_text_view, 2);
    VIEWS_WITH_IDS.put(R.id.progress_bar, 3);
    VIEWS_WITH_IDS.put(R.id.course_progress_text_view, 4);
  }

  public final ImageView thumbnailIv;
  public final TextView nameTextView;
  public final ProgressBar progressBar;
  public final TextView courseProgressTextView;


  private long dirtyFlags = -1;

  public ItemEnrolledCoursesExamScreenBinding(DataBindingComponent bindingComponent, View root) {
    // Size 5 is one more than the highest slot, 4, which the course progress text uses.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemEnrolledCoursesExamScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.thumbnailIv = (ImageView) bindings[1];
    this.nameTextView = (TextView) bindings[2];
    // Cast to ProgressBar; the view with this id in the layout has to be a ProgressBar or one of
    // its subclasses.
    this.progressBar = (ProgressBar) bindings[3];
    this.courseProgressTextView = (TextView) bindings[4];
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
