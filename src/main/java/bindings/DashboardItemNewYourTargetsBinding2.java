/*
 * Gives typed access to six views of a targets item: two images, three text views and a custom
 * circle view of student images. They are taken from the array that mapBindings fills using the id
 * table. With no variables, invalidateAll and executeBindings only set and clear one dirty bit, so
 * requesting a rebind never changes what the views show.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class DashboardItemNewYourTargetsBinding2 extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.target_iv, 1);
    VIEWS_WITH_IDS.put(R.id.menu_target, 2);
    VIEWS_WITH_IDS.put(R.id.tv_student_count, 3);
    VIEWS_WITH_IDS.put(R.id.tv_enrolled, 4);
    VIEWS_WITH_IDS.put(R.id.tv_exam_title, 5);
    VIEWS_WITH_IDS.put(R.id.tv_profile_group, 6);
  }

  public final ImageView targetIv;
  public final ImageView menuTarget;
  public final TextView tvStudentCount;
  public final TextView tvEnrolled;
  public final TextView tvExamTitle;
  public final com.dornerio.tbapp.customviews.StudentsImgsCircleView tvProfileGroup;

  private long dirtyFlags = -1;

  public DashboardItemNewYourTargetsBinding2(DataBindingComponent bindingComponent, View root) {
    // Seven slots make indices 1 through 6 from VIEWS_WITH_IDS valid; slot 0 is left unread.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private DashboardItemNewYourTargetsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.targetIv = (ImageView) bindings[1];
    this.menuTarget = (ImageView) bindings[2];
    this.tvStudentCount = (TextView) bindings[3];
    this.tvEnrolled = (TextView) bindings[4];
    this.tvExamTitle = (TextView) bindings[5];
    this.tvProfileGroup = (com.dornerio.tbapp.customviews.StudentsImgsCircleView) bindings[6];
    // Clears the root view's plain tag after mapBindings has used the root, before setRootTag
    // records this binding on it.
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
      // 0x1L is the single bit that executeBindings clears, so hasPendingBindings stays true until
      // the next pass.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
