/*
 * Extends PassFaqBinding and maps the same root a second time with its own table to fill faqList.
 * Construction runs the parent's public constructor first, which fills faqListLl, and only then
 * this class's mapping. Every mask method is overridden here, so the dirty state they read and
 * write is this class's own dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;
import android.widget.LinearLayout;

/**
 * The pass page's binding of passes_faq; it extends the scholarship page's binding of the same
 * layout (PassFaqViewHolder), so the class the mapper builds serves both holders.
 */
public class PassesFaqBinding extends PassFaqBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.faq_list, 1);
  }

  public final LinearLayout faqList;

  /**
   * The parent constructor's invalidateAll dispatches to this class's override before this
   * initializer runs. As a result the field becomes 0x1, is reset to -1 by this initializer, and
   * is set to 0x1 again by the call in the private constructor.
   */
  private long dirtyFlags = -1;
  public PassesFaqBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }
  private PassesFaqBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    this.faqList = (LinearLayout) bindings[1];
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
