/*
 * Exposes four views of a grid header, all found by id: a background view, an icon, a title and a
 * badge. The constructor copies each one from its slot in the mapped array into a public final
 * field, tags the root and requests a rebind. With no variables, executeBindings only clears the
 * dirty flag and updates none of the four views.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemGridHeaderExamScreenBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 4 here line up with the indexes the private constructor reads, e.g. tv_badge maps
    // to 4 and is read as bindings[4].
    VIEWS_WITH_IDS.put(R.id.view_background, 1);
    VIEWS_WITH_IDS.put(R.id.iv_icon, 2);
    VIEWS_WITH_IDS.put(R.id.tv_title, 3);
    VIEWS_WITH_IDS.put(R.id.tv_badge, 4);
  }

  public final View viewBackground;
  public final ImageView ivIcon;
  public final TextView tvTitle;
  public final TextView tvBadge;

  private long dirtyFlags = -1;

  public ItemGridHeaderExamScreenBinding(DataBindingComponent bindingComponent, View root) {
    // Size 5 holds slot 0 plus the four mapped slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemGridHeaderExamScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Typed as plain View, so any view class works for view_background; only the other three casts
    // depend on specific widget types.
    this.viewBackground = (View) bindings[1];
    this.ivIcon = (ImageView) bindings[2];
    this.tvTitle = (TextView) bindings[3];
    this.tvBadge = (TextView) bindings[4];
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
