/*
 * Holds the four views of the scholarship-won card, found by id when the binding is built over a
 * root view. It binds no variables: invalidateAll marks the binding dirty and asks for a rebind,
 * and executeBindings only clears that mark. The dirty flag is read and written under the
 * binding's lock.
 */
package rewardbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ScholarshipTestWonCardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Places each view in slots 1 to 4 of the five-slot bindings array, in the order the fields are
   * read below.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.scholarship_card_layout, 1);
    VIEWS_WITH_IDS.put(R.id.scholarship_earned_tv, 2);
    VIEWS_WITH_IDS.put(R.id.on_this_course_tv, 3);
    VIEWS_WITH_IDS.put(R.id.scholarship_apply_tv, 4);
  }

  public final ConstraintLayout scholarshipCardLayout;
  public final TextView scholarshipEarnedTv;
  public final TextView onThisCourseTv;
  public final TextView scholarshipApplyTv;

  /**
   * -1 reports pending bindings until the constructor's invalidateAll sets it to 1 and
   * executeBindings sets it to 0.
   */
  private long dirtyFlags = -1;

  public ScholarshipTestWonCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ScholarshipTestWonCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.scholarshipCardLayout = (ConstraintLayout) bindings[1];
    this.scholarshipEarnedTv = (TextView) bindings[2];
    this.onThisCourseTv = (TextView) bindings[3];
    this.scholarshipApplyTv = (TextView) bindings[4];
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
    // No observable field or variable is bound, so no change ever asks for a rebind.
    return false;
  }
}
