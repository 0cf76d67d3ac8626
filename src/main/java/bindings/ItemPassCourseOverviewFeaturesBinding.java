/*
 * Exposes eleven views: three dividers cast only to View, and four count and label TextView pairs.
 * The public constructor sizes the mapBindings array at 12 so that indexes 1 to 11 from
 * VIEWS_WITH_IDS fit, and the private constructor reads each slot into its field, leaving slot 0
 * unread. dirtyFlags is the sole rebind state: invalidateAll sets it, executeBindings clears it,
 * and hasPendingBindings tests it under the instance lock.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemPassCourseOverviewFeaturesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.first_divider, 1);
    VIEWS_WITH_IDS.put(R.id.second_divider, 2);
    VIEWS_WITH_IDS.put(R.id.third_divider, 3);
    // Counts and labels alternate from slot 4: the first count is 4 and its label 5, the second 6
    // and 7, the third 8 and 9, the fourth 10 and 11.
    VIEWS_WITH_IDS.put(R.id.first_count_tv, 4);
    VIEWS_WITH_IDS.put(R.id.first_label_tv, 5);
    VIEWS_WITH_IDS.put(R.id.second_count_tv, 6);
    VIEWS_WITH_IDS.put(R.id.second_label_tv, 7);
    VIEWS_WITH_IDS.put(R.id.third_count_tv, 8);
    VIEWS_WITH_IDS.put(R.id.third_label_tv, 9);
    VIEWS_WITH_IDS.put(R.id.fourth_count_tv, 10);
    VIEWS_WITH_IDS.put(R.id.fourth_label_tv, 11);
  }

  public final View firstDivider;
  public final View secondDivider;
  public final View thirdDivider;
  public final TextView firstCountTv;
  public final TextView firstLabelTv;
  public final TextView secondCountTv;
  public final TextView secondLabelTv;
  public final TextView thirdCountTv;
  public final TextView thirdLabelTv;
  public final TextView fourthCountTv;
  public final TextView fourthLabelTv;

  private long dirtyFlags = -1;

  public ItemPassCourseOverviewFeaturesBinding(DataBindingComponent bindingComponent, View root) {
    // 12 is one more than the highest slot, 11, so the array holds fourthLabelTv's index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemPassCourseOverviewFeaturesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.firstDivider = (View) bindings[1];
    this.secondDivider = (View) bindings[2];
    this.thirdDivider = (View) bindings[3];
    this.firstCountTv = (TextView) bindings[4];
    this.firstLabelTv = (TextView) bindings[5];
    this.secondCountTv = (TextView) bindings[6];
    this.secondLabelTv = (TextView) bindings[7];
    this.thirdCountTv = (TextView) bindings[8];
    this.thirdLabelTv = (TextView) bindings[9];
    this.fourthCountTv = (TextView) bindings[10];
    this.fourthLabelTv = (TextView) bindings[11];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Only clears dirtyFlags; no divider or text view is written here.
   */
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
   * No observable fields exist (super got 0), so this never requests a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
