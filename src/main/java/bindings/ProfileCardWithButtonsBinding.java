/*
 * Binds a profile card layout by finding its completion text and update button through the id
 * table and exposing them as final fields. With no variables or observed fields, its cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears one dirty bit.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ProfileCardWithButtonsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // tv_complete_string and btn_update take slots 1 and 2; with slot 0 for the root, mapBindings
    // needs 3 slots.
    VIEWS_WITH_IDS.put(R.id.tv_complete_string, 1);
    VIEWS_WITH_IDS.put(R.id.btn_update, 2);
  }

  public final TextView tvCompleteString;
  public final Button btnUpdate;

  private long dirtyFlags = -1;

  public ProfileCardWithButtonsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ProfileCardWithButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view type in the layout, or construction fails with a
    // ClassCastException.
    this.tvCompleteString = (TextView) bindings[1];
    this.btnUpdate = (Button) bindings[2];
    // Clears the plain tag the layout left on the root, then records this binding on the root so a
    // later binding lookup for that view returns this object.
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
