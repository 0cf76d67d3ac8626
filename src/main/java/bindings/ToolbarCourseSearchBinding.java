/*
 * Binds a course search toolbar, exposing its back button and a nested view binding for the row
 * that holds the search view and menu button. mapBindings puts the two id views in slots 1 and 2.
 * The constructor casts the first and wraps the second with ToolbarCourseSearchTextsBinding.bind,
 * then tags the root and invalidates.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ToolbarCourseSearchBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.back_button, 1);
    VIEWS_WITH_IDS.put(R.id.toolbar_texts, 2);
  }

  public final ImageView backButton;

  /** The texts row is a plain layout, so it is bound as a view binding of its own. */
  public final ToolbarCourseSearchTextsBinding toolbarTexts;


  private long dirtyFlags = -1;

  public ToolbarCourseSearchBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ToolbarCourseSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.backButton = (ImageView) bindings[1];
    // The field is null when no toolbar_texts view is found. Otherwise, bind throws
    // NullPointerException if search_view or menu_button is missing, and its cast requires the
    // row's root to be a LinearLayout.
    this.toolbarTexts = (bindings[2] != null) ? ToolbarCourseSearchTextsBinding.bind((View) bindings[2]) : null;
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
