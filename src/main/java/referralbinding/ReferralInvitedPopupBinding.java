/*
 * Binds the referral invited popup layout: the constructor maps the inflated root once and keeps
 * its five id'd views as public fields. The layout declares no variables, so executeBindings only
 * clears the dirty flags.
 */
package referralbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ReferralInvitedPopupBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Pairs each view id with its slot in the bindings array; slots 1 to 5 fit within the six slots
   * that mapBindings is given.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.btx_cta, 1);
    VIEWS_WITH_IDS.put(R.id.niv_close, 2);
    VIEWS_WITH_IDS.put(R.id.ntx_code, 3);
    VIEWS_WITH_IDS.put(R.id.ntx_gift_info_line, 4);
    VIEWS_WITH_IDS.put(R.id.ntx_hi, 5);
  }

  @NonNull
  public final TextView BTXCta;

  @NonNull
  public final ImageView NIVClose;

  @NonNull
  public final TextView NTXCode;

  @NonNull
  public final TextView NTXGiftInfoLine;

  @NonNull
  public final TextView NTXHi;

  /**
   * Starts with every bit set; invalidateAll later sets just the lowest bit.
   */
  private long dirtyFlags = -1;

  public ReferralInvitedPopupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ReferralInvitedPopupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.BTXCta = (TextView) bindings[1];
    this.NIVClose = (ImageView) bindings[2];
    this.NTXCode = (TextView) bindings[3];
    this.NTXGiftInfoLine = (TextView) bindings[4];
    this.NTXHi = (TextView) bindings[5];
    root.setTag(null);
    setRootTag(root);
    // Asks for a first bind, which only resets dirtyFlags.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    // Reading and clearing under the lock keeps an invalidateAll from another thread from being
    // lost.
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
    // No observable fields are tracked, so nothing marks the binding dirty this way.
    return false;
  }

}
