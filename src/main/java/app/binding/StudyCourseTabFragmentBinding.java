/*
 * Binds the study course tab screen: five views found by id (app bar, content, coordinator, error
 * and pager) plus the binding of an included shimmer layout, all passed to the superclass
 * constructor. The included binding is registered as contained, and each executeBindings pass also
 * runs the included binding's pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.study_module.R;

public class StudyCourseTabFragmentBinding extends binding.StudyCourseTabFragmentBinding {
  /**
   * Sized to the seven binding slots. setIncludes says the root (slot 0) includes
   * shimmer_study_course_tab_fragment, whose binding goes to slot 6.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);
  static {
    INCLUDES.setIncludes(0,
        new String[] {"shimmer_study_course_tab_fragment"},
        new int[] {6},
        new int[] {R.layout.shimmer_study_course_tab_fragment});
  }

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.app_bar_layout, 1);
    VIEWS_WITH_IDS.put(R.id.content_layout, 2);
    VIEWS_WITH_IDS.put(R.id.coordinator_layout, 3);
    VIEWS_WITH_IDS.put(R.id.error_layout, 4);
    VIEWS_WITH_IDS.put(R.id.view_pager, 5);
  }

  private long dirtyFlags = -1;
  public StudyCourseTabFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root at 0, the id-mapped views at 1 to 5 and the included binding at 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }
  private StudyCourseTabFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument is picked by slot index, so the included binding at 6 can be passed ahead of
    // the pager at 5. The content and error views are kept as plain Views.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (View) bindings[2]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
        , (View) bindings[4]
        , (binding.ShimmerStudyCourseTabFragmentBinding) bindings[6]
        , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        );
    // Makes this binding the parent of the included binding, so rebind requests from the included
    // binding go through this one.
    setContainedBinding(this.shimmerContainer);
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
    executeBindingsOn(shimmerContainer);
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
