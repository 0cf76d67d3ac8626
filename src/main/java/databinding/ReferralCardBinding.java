/*
 * Exposes the views of a referral card (its container, copied notice, description block, heading,
 * referral code and share button), found once by id when the binding is built. There are no
 * variables or observed fields, so executeBindings writes to no view; any text or listener on
 * these views has to be set through the public fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ReferralCardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Slot order follows the values put here, container 1 through share_and_earn_button 6, with slot
   * 0 for the root, so 7 slots are requested.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.container, 1);
    VIEWS_WITH_IDS.put(R.id.copied, 2);
    VIEWS_WITH_IDS.put(R.id.description_thread, 3);
    VIEWS_WITH_IDS.put(R.id.heading, 4);
    VIEWS_WITH_IDS.put(R.id.referral_code, 5);
    VIEWS_WITH_IDS.put(R.id.share_and_earn_button, 6);
  }

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView copied;

  @NonNull
  public final LinearLayout descriptionThread;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView referralCode;

  @NonNull
  public final TextView shareAndEarnButton;

  private long dirtyFlags = -1;

  public ReferralCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private ReferralCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view class in the layout; a mismatch, such as description_thread
    // not being a LinearLayout, throws ClassCastException here.
    this.container = (ConstraintLayout) bindings[1];
    this.copied = (TextView) bindings[2];
    this.descriptionThread = (LinearLayout) bindings[3];
    this.heading = (TextView) bindings[4];
    this.referralCode = (TextView) bindings[5];
    this.shareAndEarnButton = (TextView) bindings[6];
    // The root's plain tag, already read by mapBindings, is cleared before setRootTag records this
    // binding on the root.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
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
