/*
 * Holds eight views of a video lesson item, located by id through mapBindings, plus a module
 * bundle set through setType. A call to setType or invalidateAll raises bits in dirtyFlags and
 * asks the base class for a rebind; executeBindings clears every bit, and hasPendingBindings
 * reports whether any remain.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_course.R;
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle;

public class UnpurchasedCourseItemVideoLessonInactiveBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Ids map to slots 1 to 8, and the constructor casts those slots in that order, so a new entry
   * needs a matching field, a cast and a larger array size.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.reminder, 1);
    VIEWS_WITH_IDS.put(R.id.video_title, 2);
    VIEWS_WITH_IDS.put(R.id.video_date, 3);
    VIEWS_WITH_IDS.put(R.id.free_layout, 4);
    VIEWS_WITH_IDS.put(R.id.cl_parent, 5);
    VIEWS_WITH_IDS.put(R.id.all_items_cl, 6);
    VIEWS_WITH_IDS.put(R.id.ll_linear, 7);
    VIEWS_WITH_IDS.put(R.id.status_layout, 8);
  }

  public final ImageView reminder;
  public final TextView videoTitle;
  public final TextView videoDate;
  public final TextView freeLayout;
  public final ConstraintLayout clParent;
  public final ConstraintLayout allItemsCl;
  public final LinearLayout llLinear;
  public final LinearLayout statusLayout;
  protected PurchasedCourseModuleBundle mType;

  private long dirtyFlags = -1;

  public UnpurchasedCourseItemVideoLessonInactiveBinding(DataBindingComponent bindingComponent, View root) {
    // The array length of 9 must exceed the largest slot, 8, or bindings[8] would be out of range.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private UnpurchasedCourseItemVideoLessonInactiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast expects the view at that id to have the field's type; a mismatch throws
    // ClassCastException.
    this.reminder = (ImageView) bindings[1];
    this.videoTitle = (TextView) bindings[2];
    this.videoDate = (TextView) bindings[3];
    this.freeLayout = (TextView) bindings[4];
    this.clParent = (ConstraintLayout) bindings[5];
    this.allItemsCl = (ConstraintLayout) bindings[6];
    this.llLinear = (LinearLayout) bindings[7];
    this.statusLayout = (LinearLayout) bindings[8];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public PurchasedCourseModuleBundle getType() {
    return mType;
  }

  public void setType(PurchasedCourseModuleBundle type) {
    this.mType = type;
    synchronized(this) {
      // The OR keeps pending bits: from 0 the flags become 1, and from 3 they stay 3.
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
      // Writes 0x3, bits 0 and 1, replacing whatever was pending.
      dirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
