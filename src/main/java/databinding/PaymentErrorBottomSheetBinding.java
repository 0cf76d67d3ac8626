/*
 * Binds six views of an error layout, with ids from error_image to secondary_action_tv, and passes
 * them to the TestInstructionsFragmentBinding constructor rather than holding fields itself.
 * mapBindings builds a 7-slot array from VIEWS_WITH_IDS. The private constructor casts slots 1 to
 * 6 into the super call, clears the root tag, attaches the binding to the root and requests a
 * rebind that only resets the flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.payment.databinding.TestInstructionsFragmentBinding;

import com.dornerio.tbapp.payment.R;

public class PaymentErrorBottomSheetBinding extends TestInstructionsFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.error_image, 1);
    VIEWS_WITH_IDS.put(R.id.error_subtitle, 2);
    VIEWS_WITH_IDS.put(R.id.error_title, 3);
    VIEWS_WITH_IDS.put(R.id.payment_error_action_btn, 4);
    VIEWS_WITH_IDS.put(R.id.payment_retry_btn, 5);
    VIEWS_WITH_IDS.put(R.id.secondary_action_tv, 6);
  }


  private long dirtyFlags = -1;

  public PaymentErrorBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  /**
   * Slot 5, payment_retry_btn, is passed as a plain View, so that one view may be of any type. The
   * other casts throw ClassCastException if the layout's views are not the listed types.
   */
  private PaymentErrorBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (View) bindings[5]
        , (android.widget.TextView) bindings[6]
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
