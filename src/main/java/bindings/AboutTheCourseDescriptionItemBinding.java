/*
 * Binds the short description, title and pointer list views of a course description item, with no
 * bound variables. mapBindings fills a four-slot array, and slots 1 to 3 are cast into the fields.
 * executeBindings only clears the pending flag that invalidateAll sets, under the lock on this.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.base_course.R;

public class AboutTheCourseDescriptionItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.short_desc_text, 1);
    VIEWS_WITH_IDS.put(R.id.title_text, 2);
    VIEWS_WITH_IDS.put(R.id.pointer_list, 3);
  }

  public final TextView shortDescText;
  public final TextView titleText;
  public final RecyclerView pointerList;

  /**
   * -1 sets every bit, so a pass is pending from the start.
   */
  private long dirtyFlags = -1;

  public AboutTheCourseDescriptionItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private AboutTheCourseDescriptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.shortDescText = (TextView) bindings[1];
    this.titleText = (TextView) bindings[2];
    this.pointerList = (RecyclerView) bindings[3];
    // Clears any tag set in the layout before setRootTag stores this binding on the root, so
    // DataBindingUtil can find it.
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
    // Nothing observable is tracked, so no field change asks for a rebind.
    return false;
  }
}
