/*
 * Binds the pass card layout without any data. The public constructor has
 * ViewDataBinding.mapBindings collect the root plus nine id-mapped views into a ten-slot array,
 * and the private constructor hands those slots to the base fields. The dirty flag only records
 * whether a rebind is pending, and executeBindings clears it without setting anything on the
 * views.
 */
package testseries.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_test_series_module.R;

public class PassCardBinding extends PassCardBaseBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so ids in
   * slots 1 to 9 match the size of 10 given to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts nonzero so the binding counts as pending until the first executeBindings; the
   * constructor's invalidateAll then sets it to 1.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pass_cl, 1);
    sViewsWithIds.put(R.id.pass_iv, 2);
    sViewsWithIds.put(R.id.discount_tv, 3);
    sViewsWithIds.put(R.id.pass_subtitle_tv, 4);
    sViewsWithIds.put(R.id.know_more_tv, 5);
    sViewsWithIds.put(R.id.expire_cl, 6);
    sViewsWithIds.put(R.id.clock_iv, 7);
    sViewsWithIds.put(R.id.expire_tv, 8);
    sViewsWithIds.put(R.id.claim_pass_cl, 9);
  }

  public PassCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * Slots are cast by position, so renumbering sViewsWithIds changes which view each field gets.
   * The root's tag is cleared after mapping, and setRootTag attaches this binding to the root view
   * before invalidateAll schedules the first pass.
   */
  private PassCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[9], (ImageView) bindings[7], (TextView) bindings[3], (ConstraintLayout) bindings[6], (TextView) bindings[8], (TextView) bindings[5], (ConstraintLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[4]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Always false because no observable fields are registered (local field count 0).
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    return false;
  }
}
