/*
 * Concrete binding for a search target row. It finds four views by id and passes them to the
 * SearchTargetItemBinding parent constructor instead of holding fields of its own. Its own dirty
 * flag and overrides only track whether a rebind is pending, and nothing is written to the views.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.main.SearchTargetItemBinding;

import com.dornerio.tbapp.R;

public class SearchTargetItemBinding2 extends SearchTargetItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    // The slot order must match the argument order in the private constructor: button at 1, icon
    // at 2, exam_title at 3, students_text at 4.
    VIEWS_WITH_IDS.put(R.id.button, 1);
    VIEWS_WITH_IDS.put(R.id.icon, 2);
    VIEWS_WITH_IDS.put(R.id.exam_title, 3);
    VIEWS_WITH_IDS.put(R.id.students_text, 4);
  }


  private long dirtyFlags = -1;

  public SearchTargetItemBinding2(DataBindingComponent bindingComponent, View root) {
    // 5 is one past slot 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private SearchTargetItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // After the observable count 0, the views go in the parent constructor's parameter order. For
    // example, bindings[2] is cast to ImageView for icon, while button in slot 1 is cast to
    // TextView.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    root.setTag(null);
    setRootTag(root);
    // Runs after super returns, so the parent has the views before a rebind is requested.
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
