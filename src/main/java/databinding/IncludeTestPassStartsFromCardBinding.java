/*
 * Holds the eight views of a card layout, from the card itself to two call-to-action text views,
 * plus a single pending-rebind bit. The id table feeds mapBindings, the constructor casts each
 * slot into its field, and executeBindings only clears the bit.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.payment.R;

public class IncludeTestPassStartsFromCardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    // Built in the static block, so the table is complete before any constructor calls mapBindings
    // with it; ids go to slots 1 to 8.
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.card_starts_from, 1);
    VIEWS_WITH_IDS.put(R.id.test_pass_card_title_tv, 2);
    VIEWS_WITH_IDS.put(R.id.price_per_month_tv, 3);
    VIEWS_WITH_IDS.put(R.id.referral_strip, 4);
    VIEWS_WITH_IDS.put(R.id.referral_message_tv, 5);
    VIEWS_WITH_IDS.put(R.id.unlock_text_tv, 6);
    VIEWS_WITH_IDS.put(R.id.start_pass_cta, 7);
    VIEWS_WITH_IDS.put(R.id.know_more_cta, 8);
  }

  @NonNull
  public final CardView cardStartsFrom;
  @NonNull
  public final TextView testPassCardTitleTv;
  @NonNull
  public final TextView pricePerMonthTv;
  @NonNull
  public final LinearLayout referralStrip;
  @NonNull
  public final TextView referralMessageTv;
  @NonNull
  public final TextView unlockTextTv;
  @NonNull
  public final TextView startPassCta;
  @NonNull
  public final TextView knowMoreCta;

  /**
   * Only bit 0x1 is used; the -1 start is replaced by invalidateAll in the constructor.
   */
  private long dirtyFlags = -1;

  public IncludeTestPassStartsFromCardBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots: eight mapped views plus slot 0, which no field reads.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private IncludeTestPassStartsFromCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view type in the layout; a mismatch throws a ClassCastException
    // here, when the binding is built.
    this.cardStartsFrom = (CardView) bindings[1];
    this.testPassCardTitleTv = (TextView) bindings[2];
    this.pricePerMonthTv = (TextView) bindings[3];
    this.referralStrip = (LinearLayout) bindings[4];
    this.referralMessageTv = (TextView) bindings[5];
    this.unlockTextTv = (TextView) bindings[6];
    this.startPassCta = (TextView) bindings[7];
    this.knowMoreCta = (TextView) bindings[8];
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
      // Sets rather than ORs, since this binding has only the one bit.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
