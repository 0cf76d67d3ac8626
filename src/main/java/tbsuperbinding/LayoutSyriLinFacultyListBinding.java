/*
 * Holds the seven views of the faculty list section, from its heading to the faculty ComposeView,
 * so callers can fill them directly. mapBindings puts each view into its slot of an array, the
 * private constructor casts the slots into the public fields, and the binding is marked dirty at
 * once. With no variables, executeBindings only clears that mark.
 */
package tbsuperbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_bralara.R;

public class LayoutSyriLinFacultyListBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slots run from 1 to 7 in the order of the fields; the 8 passed to mapBindings is the array
   * size, one more than the last slot.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.heading_text, 1);
    VIEWS_WITH_IDS.put(R.id.view_all_icon, 2);
    VIEWS_WITH_IDS.put(R.id.view_all_text, 3);
    VIEWS_WITH_IDS.put(R.id.cost_text, 4);
    VIEWS_WITH_IDS.put(R.id.download_brochure_layout, 5);
    VIEWS_WITH_IDS.put(R.id.download_brochure_text, 6);
    VIEWS_WITH_IDS.put(R.id.faculty_compose_view, 7);
  }

  public final TextView headingText;
  public final ImageView viewAllIcon;
  public final TextView viewAllText;
  public final TextView costText;
  public final LinearLayout downloadBrochureLayout;
  public final TextView downloadBrochureText;
  public final ComposeView facultyComposeView;

  private long dirtyFlags = -1;

  public LayoutSyriLinFacultyListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutSyriLinFacultyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view's type in the layout, or building the binding throws
    // ClassCastException.
    this.headingText = (TextView) bindings[1];
    this.viewAllIcon = (ImageView) bindings[2];
    this.viewAllText = (TextView) bindings[3];
    this.costText = (TextView) bindings[4];
    this.downloadBrochureLayout = (LinearLayout) bindings[5];
    this.downloadBrochureText = (TextView) bindings[6];
    this.facultyComposeView = (ComposeView) bindings[7];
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
    // Setting 0x1 and requesting a rebind makes hasPendingBindings true until the next
    // executeBindings.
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
