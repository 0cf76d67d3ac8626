/*
 * Exposes five text views of a heading layout. VIEWS_WITH_IDS numbers them 1 to 5, mapBindings
 * fills a 6-slot array, and the private constructor casts each slot to its field, leaving slot 0
 * unread. dirtyFlags tracks pending rebinds: invalidateAll sets it to 1, executeBindings clears it
 * without writing views, and hasPendingBindings tests it under the instance lock.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import android.widget.TextView;

public class ItemPassPageHeadingBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.pass_title, 1);
    // R.id.mock_tests_count is slot 1 in ItemMockTestsWhatWillYouGetBinding but slot 2 here; slot
    // numbers are local to each binding.
    VIEWS_WITH_IDS.put(R.id.mock_tests_count, 2);
    VIEWS_WITH_IDS.put(R.id.online_courses, 3);
    VIEWS_WITH_IDS.put(R.id.pyp_count, 4);
    VIEWS_WITH_IDS.put(R.id.exam_count, 5);
  }


  public final TextView passTitle;
  public final TextView mockTestsCount;
  public final TextView onlineCourses;
  public final TextView pypCount;
  public final TextView examCount;

  private long dirtyFlags = -1;

  public ItemPassPageHeadingBinding(DataBindingComponent bindingComponent, View root) {
    // 6 is the highest slot, 5, plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemPassPageHeadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.passTitle = (TextView) bindings[1];
    this.mockTestsCount = (TextView) bindings[2];
    this.onlineCourses = (TextView) bindings[3];
    this.pypCount = (TextView) bindings[4];
    this.examCount = (TextView) bindings[5];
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

  /**
   * Returns false because super was given 0 observable fields.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
