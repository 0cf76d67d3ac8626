/*
 * Binds a layout with a title, a subtitle and a show-all button, and exposes the three views as
 * final fields. Rebind state is kept in one dirty-flag word. The public constructor maps the view
 * tree into an array, and the private one casts the slots into fields, tags the root and marks the
 * binding dirty. No values are bound into the views, so executeBindings only clears the flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class LayoutCourseResourceNoDataBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Gives mapBindings the slot for each id: tv_title goes to slot 1, tv_subtitle to 2 and
   * show_all_btn to 3. That is why the array below has length 4, with slot 0 for the root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.tv_title, 1);
    VIEWS_WITH_IDS.put(R.id.tv_subtitle, 2);
    VIEWS_WITH_IDS.put(R.id.show_all_btn, 3);
  }

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  public final Button showAllBtn;


  private long dirtyFlags = -1;

  public LayoutCourseResourceNoDataBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutCourseResourceNoDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvTitle = (TextView) bindings[1];
    this.tvSubtitle = (TextView) bindings[2];
    this.showAllBtn = (Button) bindings[3];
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
