/*
 * Wraps a buy-course panel whose root also contains one included layout, so it owns a child
 * binding and forwards each lifecycle step to it. mapBindings fills nine slots: slot 0 is the
 * root, slots 1 to 7 are id-mapped views, and slot 8 is the included layout's binding.
 * Invalidating, checking for pending work and executing all reach the child too, so the panel
 * counts as pending while either it or the child has unapplied changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class VelviRaBuyCourseItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);
  static {
    // The include sits under slot 0, the root, and its binding goes into slot 8 of the array.
    INCLUDES.setIncludes(0,
        new String[] {"buy_course_info_hat_item"},
        new int[] {8},
        new int[] {R.layout.buy_course_info_hat_item});
  }
  /**
   * Maps each view id to its slot in the array; the numbers must match the casts in the
   * constructor below.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.new_cost_tv, 1);
    VIEWS_WITH_IDS.put(R.id.old_cost_tv, 2);
    VIEWS_WITH_IDS.put(R.id.days_left_tv, 3);
    VIEWS_WITH_IDS.put(R.id.coupon_edittext, 4);
    VIEWS_WITH_IDS.put(R.id.layout_coupon_applied, 5);
    VIEWS_WITH_IDS.put(R.id.reffer_info, 6);
    VIEWS_WITH_IDS.put(R.id.buy_course_tv, 7);
  }

  public final TextView newCostTv;
  public final TextView oldCostTv;
  public final TextView daysLeftTv;
  public final TextView couponEdittext;
  public final LinearLayout layoutCouponApplied;
  public final LinearLayout refferInfo;
  public final TextView buyCourseTv;
  public final BuyCourseInfoHatItemBinding courseInfoHatInclude;

  private long dirtyFlags = -1;

  public VelviRaBuyCourseItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private VelviRaBuyCourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.newCostTv = (TextView) bindings[1];
    this.oldCostTv = (TextView) bindings[2];
    this.daysLeftTv = (TextView) bindings[3];
    this.couponEdittext = (TextView) bindings[4];
    this.layoutCouponApplied = (LinearLayout) bindings[5];
    this.refferInfo = (LinearLayout) bindings[6];
    this.buyCourseTv = (TextView) bindings[7];
    this.courseInfoHatInclude = (BuyCourseInfoHatItemBinding) bindings[8];
    // Links the child to this binding so its rebind requests go through here. This and the field
    // assignment above must come before invalidateAll, which calls
    // courseInfoHatInclude.invalidateAll.
    setContainedBinding(this.courseInfoHatInclude);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Runs the child's pending bindings in the same pass, so both update together.
    executeBindingsOn(courseInfoHatInclude);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Example: after only the child is invalidated, dirtyFlags here is 0, but this check still
    // returns true.
    if (courseInfoHatInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    courseInfoHatInclude.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
