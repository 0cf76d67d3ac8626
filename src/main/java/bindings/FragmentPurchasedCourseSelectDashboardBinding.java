/*
 * Exposes a RecyclerView and a shimmer placeholder layout from its layout as final fields. The
 * constructor reads them from slots 1 and 2 of a three-slot mapped array, tags the root with this
 * binding and invalidates. With nothing bound, executeBindings only clears the dirty flag that
 * hasPendingBindings reads.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.dornerio.tbapp.R;

public class FragmentPurchasedCourseSelectDashboardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The slot numbers chosen here are the indices the constructor reads: the list is slot 1 and
    // the shimmer layout is slot 2.
    VIEWS_WITH_IDS.put(R.id.purchased_course_select_dashboard_rv, 1);
    VIEWS_WITH_IDS.put(R.id.purchased_course_select_dashboard_shimmer_layout, 2);
  }

  public final RecyclerView purchasedCourseSelectDashboardRv;
  public final ShimmerFrameLayout purchasedCourseSelectDashboardShimmerLayout;


  private long dirtyFlags = -1;

  public FragmentPurchasedCourseSelectDashboardBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots: slot 0 plus the two mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentPurchasedCourseSelectDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.purchasedCourseSelectDashboardRv = (RecyclerView) bindings[1];
    this.purchasedCourseSelectDashboardShimmerLayout = (ShimmerFrameLayout) bindings[2];
    // Attaches this binding to the root view so it can be fetched from that view afterwards.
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
