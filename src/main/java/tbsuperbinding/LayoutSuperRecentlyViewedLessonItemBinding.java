/*
 * Binds a recently-viewed lesson row and exposes its title and info text views as fields. Three
 * slots are mapped: the root at 0, the title at 1 and the info at 2. The constructor fills both
 * fields from those slots, retags the root with this binding and requests a rebind. That rebind
 * merely zeroes the dirty flag.
 */
package tbsuperbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_bralara.R;

public class LayoutSuperRecentlyViewedLessonItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The numbering follows this listing order, not the alphabet: title is 1 and info is 2, and
    // the constructor's casts rely on it.
    VIEWS_WITH_IDS.put(R.id.lessonTitleTv, 1);
    VIEWS_WITH_IDS.put(R.id.lessonInfoTv, 2);
  }

  public final TextView lessonTitleTv;

  public final TextView lessonInfoTv;


  private long dirtyFlags = -1;

  public LayoutSuperRecentlyViewedLessonItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutSuperRecentlyViewedLessonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Both fields are final, so they are set once here and never rebound.
    this.lessonTitleTv = (TextView) bindings[1];
    this.lessonInfoTv = (TextView) bindings[2];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no variables, so the pass has nothing to apply and only resets the flag.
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
