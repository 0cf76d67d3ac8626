/*
 * Binds a list item whose logo image, title text, teacher name text, progress text and progress
 * bar are located by id and passed to the superclass. No expressions are bound. The binding's own
 * cycle is to mark one dirty bit, schedule a rebind and clear the bit when that pass runs.
 */
package superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.superbinding.ItemEnrolledCoursesBinding;

import com.dornerio.tbapp.bralara.R;


public class ItemEnrolledCoursesBindingImpl extends ItemEnrolledCoursesBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.course_logo_i_v, 1);
    VIEWS_WITH_IDS.put(R.id.course_title_t_v, 2);
    VIEWS_WITH_IDS.put(R.id.progress_bar, 3);
    VIEWS_WITH_IDS.put(R.id.progress_t_v, 4);
    VIEWS_WITH_IDS.put(R.id.teacher_name_t_v, 5);
  }

  private long dirtyFlags = -1;
  public ItemEnrolledCoursesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: the root at 0 and the five ids at 1 to 5, so progress_bar lands at bindings[3].
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
  private ItemEnrolledCoursesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Cast order is the id order. progress_bar (slot 3) is a ProgressBar, and progress_t_v (slot
    // 4) is a separate TextView.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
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
