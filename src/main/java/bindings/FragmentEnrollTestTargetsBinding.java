/*
 * Exposes an image, a text view and a list from its layout as final fields, read from a four-slot
 * mapped array. No expressions or observables are bound. After the constructor's invalidateAll, a
 * rebind only clears the dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class FragmentEnrollTestTargetsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The index given to each id is the slot the constructor reads; for example, targets_rv at 3
    // becomes targetsRv.
    VIEWS_WITH_IDS.put(R.id.close_iv, 1);
    VIEWS_WITH_IDS.put(R.id.test_attempted_tv, 2);
    VIEWS_WITH_IDS.put(R.id.targets_rv, 3);
  }

  public final ImageView closeIv;
  public final TextView testAttemptedTv;
  public final RecyclerView targetsRv;

  private long dirtyFlags = -1;

  public FragmentEnrollTestTargetsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentEnrollTestTargetsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.closeIv = (ImageView) bindings[1];
    this.testAttemptedTv = (TextView) bindings[2];
    this.targetsRv = (RecyclerView) bindings[3];
    // Clears the root's prior tag so that setRootTag can attach this binding to it.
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
    // Reached once executeBindings has reset the flag to 0.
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
