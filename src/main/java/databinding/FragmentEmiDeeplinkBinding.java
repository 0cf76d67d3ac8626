/*
 * Resolves the eight views of an EMI payment screen: a toolbar container, the price, original
 * price, off and EMI texts, a RecyclerView, a pay button and the loading_view frame. No variables
 * are declared, so callers fill these views themselves; the binding keeps only the dirty flag used
 * by the rebind cycle.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.payment.R;

public class FragmentEmiDeeplinkBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * mapBindings places each id in its slot of the array, and the constructor reads slots 1 to 8
   * back in this order.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.toolbar_layout, 1);
    VIEWS_WITH_IDS.put(R.id.price_tv, 2);
    VIEWS_WITH_IDS.put(R.id.original_price_tv, 3);
    VIEWS_WITH_IDS.put(R.id.off_tv, 4);
    VIEWS_WITH_IDS.put(R.id.emi_tv, 5);
    VIEWS_WITH_IDS.put(R.id.recycler_view, 6);
    VIEWS_WITH_IDS.put(R.id.pay_button, 7);
    VIEWS_WITH_IDS.put(R.id.loading_view, 8);
  }

  public final FrameLayout toolbarLayout;
  public final TextView priceTv;
  public final TextView originalPriceTv;
  public final TextView offTv;
  public final TextView emiTv;
  public final RecyclerView recyclerView;
  public final Button payButton;
  public final FrameLayout loadingView;

  private long dirtyFlags = -1;

  public FragmentEmiDeeplinkBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root at 0 plus the eight mapped views. Adding a view to the map means
    // raising this count past its new index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentEmiDeeplinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.toolbarLayout = (FrameLayout) bindings[1];
    this.priceTv = (TextView) bindings[2];
    this.originalPriceTv = (TextView) bindings[3];
    this.offTv = (TextView) bindings[4];
    this.emiTv = (TextView) bindings[5];
    this.recyclerView = (RecyclerView) bindings[6];
    this.payButton = (Button) bindings[7];
    // toolbar_layout and loading_view are both read as FrameLayout, so each must stay a
    // FrameLayout or a subclass of it in the layout.
    this.loadingView = (FrameLayout) bindings[8];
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
