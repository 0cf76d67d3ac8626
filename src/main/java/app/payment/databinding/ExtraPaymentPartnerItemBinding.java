/*
 * Binds the extra_payment_partner_item layout, which has no binding variables. Construction maps
 * thirteen views by id into fields, and the dirty-flag methods only record whether a rebind was
 * asked for. inflate always builds a new binding, while bind reuses one already stored on the
 * view.
 */
package app.payment.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ExtraPaymentPartnerItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot numbers must match the
   * casts in the private constructor: for example, R.id.pay_now_bt goes to slot 10, which becomes
   * payNowBt.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.container_cl, 1);
    VIEWS_WITH_IDS.put(R.id.heading_text, 2);
    VIEWS_WITH_IDS.put(R.id.icon_three, 3);
    VIEWS_WITH_IDS.put(R.id.iv_img, 4);
    VIEWS_WITH_IDS.put(R.id.iv_info, 5);
    VIEWS_WITH_IDS.put(R.id.label_one, 6);
    VIEWS_WITH_IDS.put(R.id.label_three, 7);
    VIEWS_WITH_IDS.put(R.id.label_two, 8);
    VIEWS_WITH_IDS.put(R.id.loading_bar, 9);
    VIEWS_WITH_IDS.put(R.id.pay_now_bt, 10);
    VIEWS_WITH_IDS.put(R.id.pp_container, 11);
    VIEWS_WITH_IDS.put(R.id.tv_description, 12);
    VIEWS_WITH_IDS.put(R.id.tv_title, 13);
  }

  public final ConstraintLayout containerCl;
  public final TextView headingText;
  public final ImageView iconThree;
  public final ImageView ivImg;
  public final ImageView ivInfo;
  public final View labelOne;
  public final TextView labelThree;
  public final TextView labelTwo;
  public final View loadingBar;
  public final View payNowBt;
  public final ConstraintLayout ppContainer;
  public final TextView tvDescription;
  public final TextView tvTitle;

  /**
   * -1 has every bit set, so the binding counts as pending from the start. invalidateAll sets it
   * to 1, and executeBindings sets it back to 0.
   */
  private long dirtyFlags = -1;

  public ExtraPaymentPartnerItemBinding(DataBindingComponent bindingComponent, View root) {
    // The array length of 14 is one more than the highest slot, 13, and slot 0 is not read here. A
    // slot whose id isn't in the layout stays null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
  }

  private ExtraPaymentPartnerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since nothing observable is watched; onFieldChange below always reports
    // no change to match.
    super(bindingComponent, root, 0);
    this.containerCl = (ConstraintLayout) bindings[1];
    this.headingText = (TextView) bindings[2];
    this.iconThree = (ImageView) bindings[3];
    this.ivImg = (ImageView) bindings[4];
    this.ivInfo = (ImageView) bindings[5];
    this.labelOne = (View) bindings[6];
    this.labelThree = (TextView) bindings[7];
    this.labelTwo = (TextView) bindings[8];
    this.loadingBar = (View) bindings[9];
    this.payNowBt = (View) bindings[10];
    this.ppContainer = (ConstraintLayout) bindings[11];
    this.tvDescription = (TextView) bindings[12];
    this.tvTitle = (TextView) bindings[13];
    // Stores this binding on the root view, which is what DataBindingUtil.getBinding in bind reads
    // back. A later bind on the same view therefore returns this object.
    setRootTag(root);
    invalidateAll();
  }

  public static ExtraPaymentPartnerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The view is inflated unattached and added by hand if attachToRoot is true, so root's layout
    // params still apply.
    View view = inflater.inflate(R.layout.extra_payment_partner_item, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ExtraPaymentPartnerItemBinding(null, view);
  }

  public static ExtraPaymentPartnerItemBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static ExtraPaymentPartnerItemBinding bind(View view) {
    ExtraPaymentPartnerItemBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new ExtraPaymentPartnerItemBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Every read and write of dirtyFlags takes this binding's monitor, the same lock used in
    // invalidateAll and executeBindings.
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
