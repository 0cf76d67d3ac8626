/*
 * Binds the test series info layout without data variables. mapBindings gathers the root and nine
 * id-mapped views into ten slots, and the private constructor hands slots 1 to 9 to the base
 * class. The dirty flag only records whether executeBindings, which sets nothing, is still due.
 */
package testseries.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_test_series_module.R;

public class TestSeriesInfoBinding extends TestSeriesInfoBaseBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 3 (icon_cl, icon_ll, icon_iv) become iconLayout, the iconLl argument and iconImage,
   * and language_info in slot 7 feeds both language fields of the base class.
   */
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Any nonzero value means a rebind is pending; -1 covers the time before the constructor's
   * invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_cl, 1);
    sViewsWithIds.put(R.id.icon_ll, 2);
    sViewsWithIds.put(R.id.icon_iv, 3);
    sViewsWithIds.put(R.id.title_tv, 4);
    sViewsWithIds.put(R.id.total_test_tv, 5);
    sViewsWithIds.put(R.id.free_test_count_tv, 6);
    sViewsWithIds.put(R.id.language_info, 7);
    sViewsWithIds.put(R.id.syllabus_info_tooltip_ll, 8);
    sViewsWithIds.put(R.id.syllabus_info_tooltip_tv, 9);
  }

  public TestSeriesInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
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
   * Arguments follow the base constructor's parameter order, not slot order; for example, slot 6
   * (free_test_count_tv) comes first. A view whose type differs from its cast throws
   * ClassCastException here.
   */
  private TestSeriesInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[6], (ConstraintLayout) bindings[1], (ImageView) bindings[3], (LinearLayout) bindings[2], (TextView) bindings[7], (LinearLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[4], (TextView) bindings[5]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    return false;
  }
}
