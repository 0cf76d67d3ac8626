/*
 * Holds the views of a signup OTP screen, including a nested binding for an included header
 * layout, and tracks one pending-rebind bit. The static tables tell mapBindings where to put each
 * view. The constructor casts the slots into fields, registers the header as a contained binding,
 * tags the root and requests a first rebind through invalidateAll. executeBindings only clears the
 * bit.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.customviews.PinEditText;

public class FragmentSignupOtpBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Fourteen entries, matching the slot count passed to mapBindings. The include inside the view
    // at index 0 uses the signup_otp_header layout and goes to slot 1, so that slot holds a
    // binding object rather than a view.
    INCLUDES = new ViewDataBinding.IncludedLayouts(14);
    INCLUDES.setIncludes(0
        , new String[]{"signup_otp_header"}
        , new int[]{1}
        , new int[]{R.layout.signup_otp_header});
    // Slot 1 is taken by the include above, so plain view ids start at 2 and run to 13.
    VIEWS_WITH_IDS.put(R.id.banner, 2);
    VIEWS_WITH_IDS.put(R.id.detecting_layout, 3);
    VIEWS_WITH_IDS.put(R.id.dialog_panel, 4);
    VIEWS_WITH_IDS.put(R.id.or_tv, 5);
    VIEWS_WITH_IDS.put(R.id.otp_error_tv, 6);
    VIEWS_WITH_IDS.put(R.id.otp_et, 7);
    VIEWS_WITH_IDS.put(R.id.otp_focus_line, 8);
    VIEWS_WITH_IDS.put(R.id.progress_iv, 9);
    VIEWS_WITH_IDS.put(R.id.request_call_otp_tv, 10);
    VIEWS_WITH_IDS.put(R.id.request_otp_tv, 11);
    VIEWS_WITH_IDS.put(R.id.resend_timer_tv, 12);
    VIEWS_WITH_IDS.put(R.id.status_tv, 13);
  }

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final LinearLayout detectingLayout;

  @NonNull
  public final LinearLayout dialogPanel;

  @NonNull
  public final SignupOtpHeaderBinding headerLayout;

  @NonNull
  public final TextView orTv;

  @NonNull
  public final TextView otpErrorTv;

  @NonNull
  public final PinEditText otpEt;

  @NonNull
  public final View otpFocusLine;

  @NonNull
  public final ImageView progressIv;

  @NonNull
  public final TextView requestCallOtpTv;

  @NonNull
  public final TextView requestOtpTv;

  @NonNull
  public final TextView resendTimerTv;

  @NonNull
  public final TextView statusTv;

  private long dirtyFlags = -1;

  public FragmentSignupOtpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentSignupOtpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.banner = (LinearLayout) bindings[2];
    this.detectingLayout = (LinearLayout) bindings[3];
    this.dialogPanel = (LinearLayout) bindings[4];
    // Slot 1 was filled through the include table with the header's own binding, hence the cast to
    // SignupOtpHeaderBinding rather than to a view type.
    this.headerLayout = (SignupOtpHeaderBinding) bindings[1];
    this.orTv = (TextView) bindings[5];
    this.otpErrorTv = (TextView) bindings[6];
    this.otpEt = (PinEditText) bindings[7];
    this.otpFocusLine = (View) bindings[8];
    this.progressIv = (ImageView) bindings[9];
    this.requestCallOtpTv = (TextView) bindings[10];
    this.requestOtpTv = (TextView) bindings[11];
    this.resendTimerTv = (TextView) bindings[12];
    this.statusTv = (TextView) bindings[13];
    // Makes this binding the header binding's container, so rebind requests from the header are
    // passed up through this one.
    setContainedBinding(this.headerLayout);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    // Copying and clearing under the lock means a setter on another thread either lands before the
    // copy or sets a fresh bit for the next pass.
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
