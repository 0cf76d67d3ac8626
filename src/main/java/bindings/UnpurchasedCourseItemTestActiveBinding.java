/*
 * Holds six views of a test item, located by id through mapBindings, plus a module bundle set
 * through setType. Calling setType or invalidateAll raises bits in dirtyFlags and requests a
 * rebind, and executeBindings then clears every bit.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_course.R;
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;

public class UnpurchasedCourseItemTestActiveBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Keys are view ids and values are slots 1 to 6, which the constructor reads back in the same
   * order.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.test_name, 1);
    VIEWS_WITH_IDS.put(R.id.date, 2);
    VIEWS_WITH_IDS.put(R.id.free_layout, 3);
    VIEWS_WITH_IDS.put(R.id.cl_parent, 4);
    VIEWS_WITH_IDS.put(R.id.all_items_cl, 5);
    VIEWS_WITH_IDS.put(R.id.ll_linear, 6);
  }

  public final TextView testName;
  public final TextView date;
  public final TextView freeLayout;
  public final ConstraintLayout clParent;
  public final ConstraintLayout allItemsCl;
  public final LinearLayout llLinear;
  protected PurchasedCourseModuleBundle mType;

  /**
   * Begins as -1, all bits set, until invalidateAll in the constructor sets it to 3.
   */
  private long dirtyFlags = -1;

  public UnpurchasedCourseItemTestActiveBinding(DataBindingComponent bindingComponent, View root) {
    // The length of 7 must exceed the largest slot, 6; adding an id needs a larger count, a field
    // and a cast.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private UnpurchasedCourseItemTestActiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.testName = (TextView) bindings[1];
    this.date = (TextView) bindings[2];
    this.freeLayout = (TextView) bindings[3];
    this.clParent = (ConstraintLayout) bindings[4];
    this.allItemsCl = (ConstraintLayout) bindings[5];
    this.llLinear = (LinearLayout) bindings[6];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public PurchasedCourseModuleBundle getType() {
    return mType;
  }

  /**
   * The field is written before the lock is taken, and the OR keeps any bits already pending: with
   * flags at 0 the result is 1, with flags at 2 it is 3.
   */
  public void setType(PurchasedCourseModuleBundle type) {
    this.mType = type;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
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
      // Writes 0x3, setting bit 0, the bit setType raises, and bit 1, replacing whatever was
      // pending.
      dirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
