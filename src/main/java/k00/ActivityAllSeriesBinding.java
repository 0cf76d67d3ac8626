/*
 * Holds the views of the all-series screen layout and the bindings of its two included state
 * layouts. The constructor lets mapBindings walk the root into a 7-slot array, casts slots 1 to 6
 * into the public fields and marks everything dirty. executeBindings clears this binding's dirty
 * flag and then runs the included bindings, so their pending work happens together with the
 * parent's.
 */
package k00;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.masterclass.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ActivityAllSeriesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);
  static {
    // Both includes sit inside slot 0, the root. The no-network layout goes to slot 5 and the
    // no-data layout to slot 6, each with its own layout resource.
    INCLUDES.setIncludes(0,
        new String[] {"layout_masterclass_no_network", "layout_masterclass_no_data"},
        new int[] {5, 6},
        new int[] {R.layout.layout_masterclass_no_network, R.layout.layout_masterclass_no_data});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Maps each view id to its slot in the array that mapBindings returns. Slots 1 to 4 match the
    // fields cast in the constructor.
    VIEWS_WITH_IDS.put(R.id.toolbar_layout, 1);
    VIEWS_WITH_IDS.put(R.id.shimmer, 2);
    VIEWS_WITH_IDS.put(R.id.recycler_super_group, 3);
    VIEWS_WITH_IDS.put(R.id.recycler_lesson, 4);
  }

  public final LinearLayout toolbarLayout;
  public final ShimmerFrameLayout shimmer;
  public final RecyclerView recyclerSuperGroup;
  public final RecyclerView recyclerLesson;
  public final LayoutMasterclassNoNetworkBinding noNetwork;
  public final LayoutMasterclassNoDataBinding layoutNoData;

  private long dirtyFlags = -1;

  public ActivityAllSeriesBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private ActivityAllSeriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are tracked, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0);
    this.toolbarLayout = (LinearLayout) bindings[1];
    this.shimmer = (ShimmerFrameLayout) bindings[2];
    this.recyclerSuperGroup = (RecyclerView) bindings[3];
    this.recyclerLesson = (RecyclerView) bindings[4];
    this.noNetwork = (LayoutMasterclassNoNetworkBinding) bindings[5];
    setContainedBinding(this.noNetwork);
    this.layoutNoData = (LayoutMasterclassNoDataBinding) bindings[6];
    setContainedBinding(this.layoutNoData);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    // The flag is copied and cleared under the lock, so a concurrent invalidateAll is either seen
    // in this pass or left for the next one.
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    executeBindingsOn(noNetwork);
    executeBindingsOn(layoutNoData);
  }

  @Override
  public boolean hasPendingBindings() {
    // Looks only at this binding's own flag.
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
