/*
 * Binds a pass offer item and exposes five text views: title, cost, old cost, duration and the buy
 * action. With no variables, a rebind only resets the dirty flag. The static table places each id
 * in slots 1 to 5, and mapBindings fills a six-slot array. The private constructor casts each slot
 * to a TextView, tags the root and invalidates.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import android.widget.TextView;

public class TestPassItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The constructor reads these exact slots, so changing one here means changing the matching
    // read; for example, pass_old_cost at 3 feeds passOldCost.
    VIEWS_WITH_IDS.put(R.id.pass_title, 1);
    VIEWS_WITH_IDS.put(R.id.pass_cost, 2);
    VIEWS_WITH_IDS.put(R.id.pass_old_cost, 3);
    VIEWS_WITH_IDS.put(R.id.pass_duration, 4);
    VIEWS_WITH_IDS.put(R.id.buy_pass, 5);
  }


  public final TextView passTitle;
  public final TextView passCost;
  public final TextView passOldCost;
  public final TextView passDuration;
  public final TextView buyPass;

  private long dirtyFlags = -1;

  public TestPassItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private TestPassItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.passTitle = (TextView) bindings[1];
    this.passCost = (TextView) bindings[2];
    this.passOldCost = (TextView) bindings[3];
    this.passDuration = (TextView) bindings[4];
    // Even the buy action is cast to TextView, so a different view type under buy_pass throws
    // ClassCastException.
    this.buyPass = (TextView) bindings[5];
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
