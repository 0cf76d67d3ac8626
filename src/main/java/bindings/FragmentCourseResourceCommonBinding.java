package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.CourseResourceCommonBinding;

import com.dornerio.tbapp.R;

public class FragmentCourseResourceCommonBinding extends CourseResourceCommonBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.filter_btn, 1);
    VIEWS_WITH_IDS.put(R.id.loading_view, 2);
    VIEWS_WITH_IDS.put(R.id.no_data, 3);
    VIEWS_WITH_IDS.put(R.id.scroll_view, 4);
    VIEWS_WITH_IDS.put(R.id.section_btn, 5);
    VIEWS_WITH_IDS.put(R.id.section_recycler, 6);
    VIEWS_WITH_IDS.put(R.id.subject_filter_layout, 7);
    VIEWS_WITH_IDS.put(R.id.subject_recycler, 8);
  }

  private long dirtyFlags = -1;

  public FragmentCourseResourceCommonBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentCourseResourceCommonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[1]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[3]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        );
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
