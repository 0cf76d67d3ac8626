/*
 * Binds ten id-tagged views plus one included payment_options_layout, and passes them all to the
 * same-named base binding in app.payment. mapBindings fills 12 slots: VIEWS_WITH_IDS takes slots 1
 * to 10 and the include goes to slot 11. Rebinding, pending checks and invalidation each extend to
 * the child binding paymentOptions after this binding's own flags are handled.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.payment.databinding.PaymentOptionsBindingBase;

import com.dornerio.tbapp.payment.R;

public class PaymentPartnerMediumItemBinding
    extends app.payment.databinding.PaymentPartnerMediumItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(12);
  static {
    // Index 0 names the root as the include's parent, and 11 is the slot that receives the child
    // binding, the one slot the id table leaves free.
    INCLUDES.setIncludes(0,
        new String[] {"payment_options_layout"},
        new int[] {11},
        new int[] {R.layout.payment_options_layout});
  }
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.card_root, 1);
    VIEWS_WITH_IDS.put(R.id.loading_bar, 2);
    VIEWS_WITH_IDS.put(R.id.options_layer, 3);
    VIEWS_WITH_IDS.put(R.id.partner_list, 4);
    VIEWS_WITH_IDS.put(R.id.partners_header, 5);
    VIEWS_WITH_IDS.put(R.id.proceed_button, 6);
    VIEWS_WITH_IDS.put(R.id.title_text, 7);
    VIEWS_WITH_IDS.put(R.id.upi_error_text, 8);
    VIEWS_WITH_IDS.put(R.id.upi_input, 9);
    VIEWS_WITH_IDS.put(R.id.upi_input_container, 10);
  }


  private long dirtyFlags = -1;

  public PaymentPartnerMediumItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
  }

  private PaymentPartnerMediumItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[11] is passed sixth, between partners_header and proceed_button, so the order
    // follows the base constructor's parameters rather than slot numbers.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (android.widget.ProgressBar) bindings[2]
        , (View) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (View) bindings[5]
        , (PaymentOptionsBindingBase) bindings[11]
        , (View) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.EditText) bindings[9]
        , (View) bindings[10]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    // The own flags are cleared first and the child's bindings run afterwards, so one pass here
    // also brings the included layout up to date.
    executeBindingsOn(paymentOptions);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Once this binding's own flags are clear, the answer comes from the child, so a pending
    // change in the included layout still counts.
    return paymentOptions.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    // The child is invalidated before the rebind is requested, so the scheduled pass finds both
    // levels dirty.
    paymentOptions.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
