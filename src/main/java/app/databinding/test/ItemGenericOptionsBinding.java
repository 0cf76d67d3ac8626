/*
 * Binds a layout whose only looked-up view is the options WebView. The public constructor collects
 * views into an array with mapBindings, and the private one hands the WebView to the parent
 * constructor. The dirty flag then drives the rebind cycle. No variables or observable fields are
 * bound, so a rebind only clears the flag.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemGenericOptionsBinding extends GenericOptionsBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    // The view with this id lands in slot 1 of the bindings array, and the constructor casts that
    // slot to WebView. The array size of 2 below is one more than the highest slot.
    VIEWS_WITH_IDS.put(R.id.options_webview, 1);
  }

  private long dirtyFlags = -1;

  public ItemGenericOptionsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemGenericOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 registers no observable fields, which is why onFieldChange can always return false.
    super(bindingComponent, root, 0
        , (android.webkit.WebView) bindings[1]
        );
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
