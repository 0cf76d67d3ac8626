/*
 * Holds typed references to a bottom sheet's close icon, its pay-in-full and pay-in-EMI
 * containers, and the rv_emi list. No variables are declared, so the binding only resolves these
 * views at construction and keeps a dirty flag for the library's rebind cycle.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.payment.R;

public class EmiOptionsBottomsheetBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills; the constructor reads slots
   * 1 to 4 back in this same order.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.close_iv, 1);
    VIEWS_WITH_IDS.put(R.id.pay_in_full_cl, 2);
    VIEWS_WITH_IDS.put(R.id.pay_in_emi_cl, 3);
    VIEWS_WITH_IDS.put(R.id.rv_emi, 4);
  }

  @NonNull
  public final ImageView closeIv;
  @NonNull
  public final ConstraintLayout payInFullCl;
  @NonNull
  public final ConstraintLayout payInEmiCl;
  @NonNull
  public final RecyclerView rvEmi;


  private long dirtyFlags = -1;

  public EmiOptionsBottomsheetBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: slot 0 is the root and slots 1 to 4 are the mapped views, so this count must
    // stay one above the highest index in VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private EmiOptionsBottomsheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.closeIv = (ImageView) bindings[1];
    this.payInFullCl = (ConstraintLayout) bindings[2];
    this.payInEmiCl = (ConstraintLayout) bindings[3];
    this.rvEmi = (RecyclerView) bindings[4];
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
