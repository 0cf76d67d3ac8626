/*
 * Wires the recently-viewed faculty row's five id'd views into its superclass binding. Six slots
 * are mapped from the root's tree, and slots 1 to 5 are cast and passed up in the superclass's
 * parameter order. The root's tag is then replaced by this binding and a rebind is requested. Each
 * rebind only resets the dirty flag, since nothing is bound to data.
 */
package tbsuperbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_bralara.R;

public class LayoutSuperRecentlyViewedFacultyItemBinding extends app.databinding.LayoutSuperRecentlyViewedFacultyItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    // The slot numbers follow the alphabetical order of the ids, and slot 0 is left for the root.
    VIEWS_WITH_IDS.put(R.id.designation_tv, 1);
    VIEWS_WITH_IDS.put(R.id.faculty_image_iv, 2);
    VIEWS_WITH_IDS.put(R.id.faculty_name_tv, 3);
    VIEWS_WITH_IDS.put(R.id.lessons_rv, 4);
    VIEWS_WITH_IDS.put(R.id.selections_tv, 5);
  }


  private long dirtyFlags = -1;

  public LayoutSuperRecentlyViewedFacultyItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutSuperRecentlyViewedFacultyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is the image and slot 4 the list, while every other slot is a TextView. The cast
    // types therefore follow the id numbering, not a fixed pattern.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[5]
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
