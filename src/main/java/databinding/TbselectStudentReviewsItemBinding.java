/*
 * Wraps a review row, exposing its name and testimonial TextViews found by ID. The private
 * constructor receives the three-slot array from mapBindings, keeps slots 1 and 2, and requests a
 * rebind. No variables or observables exist, so executeBindings only resets dirtyFlags and
 * onFieldChange always reports no change.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class TbselectStudentReviewsItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slot numbers must stay in step with the casts in the private constructor and with the count
    // passed to mapBindings, which is the highest slot plus one (here 3).
    VIEWS_WITH_IDS.put(R.id.name_tv, 1);
    VIEWS_WITH_IDS.put(R.id.testimonial_tv, 2);
  }

  public final TextView nameTv;
  public final TextView testimonialTv;

  private long dirtyFlags = -1;

  public TbselectStudentReviewsItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private TbselectStudentReviewsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.nameTv = (TextView) bindings[1];
    this.testimonialTv = (TextView) bindings[2];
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
