/*
 * Binds the pay_in_parts_item layout, which has six mapped views and no binding variables. inflate
 * builds a new binding, bind reuses one already stored on the view, and the flag methods only
 * record whether a rebind was asked for.
 */
package app.payment.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class PayInPartsItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Each id maps to the array slot the private constructor casts. For example, R.id.interest_tv
   * goes to slot 4 and becomes interestTv, so a changed number here must be changed there too.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.amount_tv, 1);
    VIEWS_WITH_IDS.put(R.id.check_iv, 2);
    VIEWS_WITH_IDS.put(R.id.frequency_tv, 3);
    VIEWS_WITH_IDS.put(R.id.interest_tv, 4);
    VIEWS_WITH_IDS.put(R.id.item_container, 5);
    VIEWS_WITH_IDS.put(R.id.pay_in_tv, 6);
  }

  public final TextView amountTv;
  public final ImageView checkIv;
  public final TextView frequencyTv;
  public final TextView interestTv;
  /**
   * itemContainer is typed as a plain View, so container-specific methods need a cast.
   */
  public final View itemContainer;
  public final TextView payInTv;

  /**
   * -1 sets every bit, so hasPendingBindings is true until executeBindings runs; invalidateAll
   * sets the flag to 1.
   */
  private long dirtyFlags = -1;

  public PayInPartsItemBinding(DataBindingComponent bindingComponent, View root) {
    // An array length of 7 is one more than the highest slot, 6. Slot 0 is not read here, and any
    // id missing from the layout leaves its slot null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private PayInPartsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.amountTv = (TextView) bindings[1];
    this.checkIv = (ImageView) bindings[2];
    this.frequencyTv = (TextView) bindings[3];
    this.interestTv = (TextView) bindings[4];
    this.itemContainer = (View) bindings[5];
    this.payInTv = (TextView) bindings[6];
    // Stores this binding on the root for DataBindingUtil.getBinding, which bind consults before
    // building a new one.
    setRootTag(root);
    invalidateAll();
  }

  public static PayInPartsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.pay_in_parts_item, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new PayInPartsItemBinding(null, view);
  }

  public static PayInPartsItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayInPartsItemBinding bind(View view) {
    // Returns the binding already stored on the view if there is one, so repeated binds share one
    // object.
    PayInPartsItemBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new PayInPartsItemBinding(null, view);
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
    return false;
  }
}
