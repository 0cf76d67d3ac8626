/*
 * Exposes two text views and an image view from a 4-slot mapBindings array: R.id.tv_title in slot
 * 1, R.id.tv_content in slot 2 and R.id.iv_bookmark in slot 3, each cast by the private
 * constructor; slot 0 is not read. invalidateAll, called at the end of construction, sets
 * dirtyFlags to 1 and requests a rebind. executeBindings clears it without writing views, and
 * hasPendingBindings tests it.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemPrepReadExamScreenBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.tv_title, 1);
    VIEWS_WITH_IDS.put(R.id.tv_content, 2);
    VIEWS_WITH_IDS.put(R.id.iv_bookmark, 3);
  }

  public final TextView tvTitle;
  public final TextView tvContent;
  public final ImageView ivBookmark;

  private long dirtyFlags = -1;

  public ItemPrepReadExamScreenBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemPrepReadExamScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvTitle = (TextView) bindings[1];
    this.tvContent = (TextView) bindings[2];
    this.ivBookmark = (ImageView) bindings[3];
    // Clears the root's plain tag before setRootTag attaches this binding to the root.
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

  /**
   * Nothing observable was registered (super got 0), so no rebind starts here.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
