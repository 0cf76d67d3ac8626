/*
 * Exposes the five views of a full-width target item, including a StudentsImgsCircleView, as
 * public final fields, and binds no variables. mapBindings stores each view at the index in
 * VIEWS_WITH_IDS. The private constructor casts slots 1 to 5 into the fields, attaches the binding
 * to the root and marks it dirty. All content is set by callers through the fields, since
 * executeBindings only clears dirtyFlags.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.customviews.StudentsImgsCircleView;

public class ItemYourTargetsFullWidthBinding2 extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Indices 1 to 5 must match the constructor's casts: ImageView, TextView,
    // StudentsImgsCircleView, TextView, ImageView.
    VIEWS_WITH_IDS.put(R.id.target_iv, 1);
    VIEWS_WITH_IDS.put(R.id.tv_exam_title, 2);
    VIEWS_WITH_IDS.put(R.id.tv_profile_group, 3);
    VIEWS_WITH_IDS.put(R.id.tv_student_count, 4);
    VIEWS_WITH_IDS.put(R.id.menu_target, 5);
  }

  public final ImageView targetIv;
  public final TextView tvExamTitle;
  /**
   * Declared as StudentsImgsCircleView, so the view with tv_profile_group must be that class, or
   * the constructor's cast throws ClassCastException.
   */
  public final StudentsImgsCircleView tvProfileGroup;
  public final TextView tvStudentCount;
  public final ImageView menuTarget;

  private long dirtyFlags = -1;

  public ItemYourTargetsFullWidthBinding2(DataBindingComponent bindingComponent, View root) {
    // 6 equals five mapped views plus slot 0; a new ID at index 6 would need this raised to 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemYourTargetsFullWidthBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.targetIv = (ImageView) bindings[1];
    this.tvExamTitle = (TextView) bindings[2];
    this.tvProfileGroup = (StudentsImgsCircleView) bindings[3];
    this.tvStudentCount = (TextView) bindings[4];
    this.menuTarget = (ImageView) bindings[5];
    root.setTag(null);
    setRootTag(root);
    // Called after every field is set, so the first pass never sees an unassigned field.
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
    // Setting 1 rather than leaving -1 gives a single dirty bit, which executeBindings clears to
    // 0.
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Nothing is observed, matching the 0 field count given to super, so field changes never
    // trigger a rebind.
    return false;
  }
}
