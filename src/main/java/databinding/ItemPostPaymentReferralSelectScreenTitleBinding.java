/*
 * Builds a binding for a layout root by finding ten views by id and passing them, cast to their
 * types, to the parent binding type's constructor. Slots 1 to 10 come from the id map, mapBindings
 * fills an eleven-slot array, and the casts read the slots in that order. Only a pending-rebind
 * flag is kept here; it is set on construction and cleared by executeBindings without writing to
 * any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.payment.R;

public class ItemPostPaymentReferralSelectScreenTitleBinding extends app.payment.databinding.ItemPostPaymentReferralSelectScreenTitleBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.back_arrow_refer_iv, 1);
    VIEWS_WITH_IDS.put(R.id.buttons_cardview, 2);
    VIEWS_WITH_IDS.put(R.id.copied_tv, 3);
    VIEWS_WITH_IDS.put(R.id.copy_button, 4);
    VIEWS_WITH_IDS.put(R.id.course_logo_iv, 5);
    VIEWS_WITH_IDS.put(R.id.description_container, 6);
    VIEWS_WITH_IDS.put(R.id.heading_tv, 7);
    VIEWS_WITH_IDS.put(R.id.share_button, 8);
    VIEWS_WITH_IDS.put(R.id.subTitleTv, 9);
    VIEWS_WITH_IDS.put(R.id.titleTv, 10);
  }


  private long dirtyFlags = -1;

  public ItemPostPaymentReferralSelectScreenTitleBinding(DataBindingComponent bindingComponent, View root) {
    // Eleven slots hold indexes 0 to 10. Raising the highest slot in the id map means raising this
    // count as well.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemPostPaymentReferralSelectScreenTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent's parameters are matched by position, so reordering these casts would pass views
    // to the wrong parameters or make a cast fail. Slot 8, share_button, goes through as a plain
    // View.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (View) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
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
