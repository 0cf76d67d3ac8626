/*
 * Finds the eight views of a pricing and instalment layout and hands them to the payment module's
 * binding of the same name, which holds them as fields. It binds no variables, so its dirty flag
 * only tracks whether the pass that invalidateAll requests has run.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.payment.R;

public class PricingAndEmiBinding extends app.payment.databinding.PricingAndEmiBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Ids take slots 1 to 8 as put below; slot 0 is the root, hence 9 in the mapBindings call.
   */
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.cl_next_instalment, 1);
    VIEWS_WITH_IDS.put(R.id.full_payment_button, 2);
    VIEWS_WITH_IDS.put(R.id.next_class_arrow, 3);
    VIEWS_WITH_IDS.put(R.id.next_class_content, 4);
    VIEWS_WITH_IDS.put(R.id.next_class_details_recycler_view, 5);
    VIEWS_WITH_IDS.put(R.id.see_amount, 6);
    VIEWS_WITH_IDS.put(R.id.total_value, 7);
    VIEWS_WITH_IDS.put(R.id.tv_how_it, 8);
  }


  /**
   * Starts with all bits set, so hasPendingBindings is true before the constructor's invalidateAll
   * narrows it to 1.
   */
  private long dirtyFlags = -1;

  public PricingAndEmiBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private PricingAndEmiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type the superclass constructor expects, in that constructor's
    // order, so slot 1 becomes the first view argument and slot 8 the last; a cast that does not
    // match the layout fails with ClassCastException at construction.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (View) bindings[3]
        , (View) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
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
