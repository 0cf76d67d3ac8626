/*
 * Exposes the six views of a suggested-exam item as typed fields, one of which is the custom
 * StudentsImgsCircleView, and binds no variables. mapBindings finds each view by ID and stores it
 * at the index given in VIEWS_WITH_IDS. The private constructor casts slots 1 to 6 into the
 * fields, attaches the binding to the root and requests the first pass. Callers fill the views
 * through the fields, since executeBindings only clears dirtyFlags.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import com.dornerio.tbapp.customviews.StudentsImgsCircleView;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemSuggestedExamBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Indices 1 to 6 follow the order in which the constructor casts them; slot 0 stays unused
    // here.
    VIEWS_WITH_IDS.put(R.id.target_iv, 1);
    VIEWS_WITH_IDS.put(R.id.targets_title, 2);
    VIEWS_WITH_IDS.put(R.id.students_images_view, 3);
    VIEWS_WITH_IDS.put(R.id.targets_enrolled_count, 4);
    VIEWS_WITH_IDS.put(R.id.targets_enroll_icon, 5);
    VIEWS_WITH_IDS.put(R.id.add_to_exam_tv, 6);
  }

  public final ImageView targetIv;
  public final TextView targetsTitle;
  /**
   * Typed as the custom view class; the constructor's cast throws ClassCastException if the view
   * with students_images_view is of another type.
   */
  public final StudentsImgsCircleView studentsImagesView;
  public final TextView targetsEnrolledCount;
  public final ImageView targetsEnrollIcon;
  public final TextView addToExamTv;


  private long dirtyFlags = -1;

  public ItemSuggestedExamBinding(DataBindingComponent bindingComponent, View root) {
    // 7 equals six mapped views plus slot 0, so adding a seventh ID needs this raised to 8.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSuggestedExamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.targetIv = (ImageView) bindings[1];
    this.targetsTitle = (TextView) bindings[2];
    this.studentsImagesView = (StudentsImgsCircleView) bindings[3];
    this.targetsEnrolledCount = (TextView) bindings[4];
    this.targetsEnrollIcon = (ImageView) bindings[5];
    this.addToExamTv = (TextView) bindings[6];
    root.setTag(null);
    setRootTag(root);
    // Scheduling comes after all six fields are assigned, so a pass never runs on a partly built
    // object.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Runs under the same lock as hasPendingBindings and invalidateAll, so a reader never sees a
      // half-written long.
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
    // Returning false fits the 0 passed to super as the count of observed fields: nothing here is
    // observed.
    return false;
  }
}
