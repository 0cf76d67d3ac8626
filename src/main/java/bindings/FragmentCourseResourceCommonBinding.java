/*
 * Binds a filtered resource-list screen that embeds a separate no-data layout, and forwards each
 * binding lifecycle call to that embedded binding. The id table maps eight views to slots, the
 * include table reserves slot 3 for the embedded layout, and the constructor hands all nine to the
 * superclass. Pending state, invalidation and execution each combine this class's dirty flag with
 * the embedded binding's own.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.CourseResourceCommonBinding;

import com.dornerio.tbapp.R;

public class FragmentCourseResourceCommonBinding extends CourseResourceCommonBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(10);
  static {
    // Registers the include on layout index 0 and places its binding in slot 3, which is why 3 is
    // absent from VIEWS_WITH_IDS below.
    INCLUDES.setIncludes(0,
        new String[] {"layout_course_resource_no_data"},
        new int[] {3},
        new int[] {R.layout.layout_course_resource_no_data});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.filter_btn, 1);
    VIEWS_WITH_IDS.put(R.id.loading_view, 2);
    VIEWS_WITH_IDS.put(R.id.scroll_view, 4);
    VIEWS_WITH_IDS.put(R.id.section_btn, 5);
    VIEWS_WITH_IDS.put(R.id.section_recycler, 6);
    VIEWS_WITH_IDS.put(R.id.subject_filter_layout, 7);
    VIEWS_WITH_IDS.put(R.id.subject_recycler, 8);
    VIEWS_WITH_IDS.put(R.id.filter_status_text, 9);
  }

  private long dirtyFlags = -1;

  public FragmentCourseResourceCommonBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentCourseResourceCommonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[1]
        , (android.view.View) bindings[2]
        , (LayoutCourseResourceNoDataBinding) bindings[3]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    // Attaches noData, passed to the superclass from slot 3, as a child binding so that its
    // lifecycle follows this one.
    setContainedBinding(this.noData);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    // Runs the child's pending bindings after clearing this flag, so a rebind here also refreshes
    // the no-data view.
    executeBindingsOn(noData);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // True while either this binding or the embedded one still has work to do.
    return noData.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    noData.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
