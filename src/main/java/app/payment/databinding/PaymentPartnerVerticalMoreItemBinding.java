/*
 * Binds the vertical "More" row of a payment partner list, which has no variables. The static
 * table pairs each of the row's two views that have ids with an index into the array that
 * mapBindings fills. The private constructor then reads the views back from those indices. Binding
 * only clears the dirty flag. Callers get an instance through inflate or bind.
 */
package app.payment.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class PaymentPartnerVerticalMoreItemBinding extends ViewDataBinding {
  /**
   * The row has no included layouts, so mapBindings has none to resolve.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Each index here must match the index the constructor reads the view back from.
    VIEWS_WITH_IDS.put(R.id.more_layout, 1);
    VIEWS_WITH_IDS.put(R.id.more_text, 2);
  }

  public final View moreLayout;
  public final TextView moreText;

  /**
   * Any nonzero value means a rebind is pending. The constructor's invalidateAll sets it to 1, and
   * executeBindings clears it to 0.
   */
  private long dirtyFlags = -1;

  public PaymentPartnerVerticalMoreItemBinding(DataBindingComponent bindingComponent, View root) {
    // The array has 3 entries, enough for indices 1 and 2 read below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private PaymentPartnerVerticalMoreItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.moreLayout = (View) bindings[1];
    this.moreText = (TextView) bindings[2];
    // Tagging the root with this binding is how DataBindingUtil.getBinding in bind finds it again,
    // instead of building a second binding for the same view.
    setRootTag(root);
    invalidateAll();
  }

  public static PaymentPartnerVerticalMoreItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The row is inflated detached and added by hand. Inflating with attachToRoot set would return
    // the parent rather than the row, and the binding would be built around the wrong view.
    View view = inflater.inflate(R.layout.payment_partner_vertical_more_item, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new PaymentPartnerVerticalMoreItemBinding(null, view);
  }

  public static PaymentPartnerVerticalMoreItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PaymentPartnerVerticalMoreItemBinding bind(View view) {
    PaymentPartnerVerticalMoreItemBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new PaymentPartnerVerticalMoreItemBinding(null, view);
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
    // No observable fields are tracked (the local field count is 0), so no change is ever handled.
    return false;
  }
}
