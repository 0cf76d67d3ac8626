/*
 * Wires the recently-viewed course row's five id'd views into its superclass binding through the
 * superclass constructor. The public constructor maps the root's tree into six slots. The private
 * one casts slots 1 to 5 in the superclass's parameter order, makes this binding the root's tag
 * and requests a rebind. That rebind only clears the dirty flag, because the row has no bound
 * variables.
 */
package tbsuperbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_bralara.R;

public class LayoutSuperRecentlyViewedCourseItemBinding extends app.databinding.LayoutSuperRecentlyViewedCourseItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    // The ids are listed alphabetically and numbered 1 to 5 in that order. The casts below depend
    // on these numbers, so adding an id means renumbering both and raising the slot count.
    VIEWS_WITH_IDS.put(R.id.course_image_iv, 1);
    VIEWS_WITH_IDS.put(R.id.course_name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.instructor_name_tv, 3);
    VIEWS_WITH_IDS.put(R.id.lessons_count_tv, 4);
    VIEWS_WITH_IDS.put(R.id.lessons_rv, 5);
  }


  private long dirtyFlags = -1;

  public LayoutSuperRecentlyViewedCourseItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutSuperRecentlyViewedCourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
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
