/*
 * Binds the test type filter layout with no data. mapBindings fills seven slots with the root and
 * six text views, and the private constructor passes slots 1 to 6 to the base class.
 * executeBindings only clears the pending flag.
 */
package testseries.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_test_series_module.R;

public class TestTypeFilterBinding extends TestTypeFilterBaseBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    // Selected views take slots 1 to 3 (all, tests, quizzes), and unselected views take 4 to 6 in
    // the same order; the constructor relies on these numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.all_selected_tv, 1);
    sViewsWithIds.put(R.id.tests_selected_tv, 2);
    sViewsWithIds.put(R.id.quizzes_selected_tv, 3);
    sViewsWithIds.put(R.id.all_tv, 4);
    sViewsWithIds.put(R.id.tests_tv, 5);
    sViewsWithIds.put(R.id.quizzes_tv, 6);
  }

  public TestTypeFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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

  private TestTypeFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // The base class expects its views grouped as all, quizzes, tests, so slots are read out of
    // order: 1, 4, 3, 6, 2, 5.
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[5]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's tag is cleared after mapping, and setRootTag then attaches this binding to the
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    return false;
  }
}
