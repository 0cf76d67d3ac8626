/*
 * Builds FragmentSeriesDetailsBinding from an inflated root. mapBindings walks the view tree once
 * and fills a 7-slot array, indexed by the slot numbers registered in INCLUDES and VIEWS_WITH_IDS.
 * The private constructor then casts each slot into its typed field. The binding has no variables,
 * so its only work is keeping the included no-data binding in step: executeBindings,
 * hasPendingBindings and invalidateAll each pass on to layoutNoData.
 */
package app.masterclass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.masterclass.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import databinding.LayoutSeriesNoDataBinding;

public class FragmentSeriesDetailsBindingImpl extends FragmentSeriesDetailsBinding {
  /**
   * Seven slots: 0 is the root, 1 to 5 are the views with ids, and 6 is the include.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);
  static {
    // The include at slot 6 sits directly inside slot 0, the root, and is bound with the
    // layout_series_no_data layout.
    INCLUDES.setIncludes(0,
        new String[] {"layout_series_no_data"},
        new int[] {6},
        new int[] {R.layout.layout_series_no_data});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.shimmer_lesson, 1);
    VIEWS_WITH_IDS.put(R.id.recycler, 2);
    VIEWS_WITH_IDS.put(R.id.linear_enroll, 3);
    VIEWS_WITH_IDS.put(R.id.tv_enroll, 4);
    VIEWS_WITH_IDS.put(R.id.enroll_progress, 5);
  }

  /**
   * -1 sets every bit, so the binding counts as dirty from the start; invalidateAll in the
   * constructor then sets it to 1.
   */
  private long dirtyFlags = -1;

  public FragmentSeriesDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  /**
   * Each index must match VIEWS_WITH_IDS; for example, bindings[5] must be enroll_progress, a
   * ProgressBar. A mismatch fails the cast.
   */
  private FragmentSeriesDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[5]
        , (LinearLayout) bindings[3]
        , (RecyclerView) bindings[2]
        , (ShimmerFrameLayout) bindings[1]
        , (TextView) bindings[4]
        , (LayoutSeriesNoDataBinding) bindings[6]
        );
    // Registers the include as a contained binding, so it is tied to this binding's lifecycle
    // owner and rebinds.
    setContainedBinding(this.layoutNoData);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared under the lock before the include runs, so an invalidation that
      // arrives during the run marks the binding dirty again.
      dirtyFlags = 0;
    }
    executeBindingsOn(layoutNoData);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Bindings are pending if this binding or its included one is dirty.
    return layoutNoData.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    layoutNoData.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields are tracked, so no field change ever requests a rebind.
    return false;
  }
}
