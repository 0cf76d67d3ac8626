/*
 * Exposes four views found by id: an image, a name text, and two buttons. The constructor copies
 * them out of the mapped array into public final fields, tags the root and requests a rebind. No
 * variables are bound, so executeBindings only clears the dirty flag and the buttons get no
 * listeners here.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import com.google.android.material.button.MaterialButton;

public class ItemEnrollTargertsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Each id maps to its array slot, 1 to 4, and those slots match the indexes the private
   * constructor reads.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.targets_iv, 1);
    VIEWS_WITH_IDS.put(R.id.target_name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.yes_mb, 3);
    VIEWS_WITH_IDS.put(R.id.no_mb, 4);
  }

  public final ImageView targetsIv;
  public final TextView targetNameTv;
  public final MaterialButton yesMb;
  public final MaterialButton noMb;

  private long dirtyFlags = -1;

  public ItemEnrollTargertsBinding(DataBindingComponent bindingComponent, View root) {
    // Size 5 gives slots 0 through 4; the slot for no_mb, 4, is the largest index used, so a
    // smaller size would leave that view out of the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemEnrollTargertsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view type declared in the layout; a mismatch fails here at
    // construction time.
    this.targetsIv = (ImageView) bindings[1];
    this.targetNameTv = (TextView) bindings[2];
    this.yesMb = (MaterialButton) bindings[3];
    this.noMb = (MaterialButton) bindings[4];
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
