/*
 * Resolves the views of an OTP login screen together with the binding of an included
 * user_info_layout. mapBindings fills fifteen slots, and the constructor casts them into typed
 * fields. It then registers the included binding as a child before tagging the root and marking
 * this binding dirty. No variables are declared, so executeBindings only clears the flag.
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

import com.google.android.material.button.MaterialButton;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.customviews.PinEditText;

public class FragmentLoginOtpBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Fifteen slots: 0 is the root, 1 is the included layout and 2 to 14 are the id'd views; the
    // count must match the one passed to mapBindings.
    INCLUDES = new ViewDataBinding.IncludedLayouts(15);
    // The include is a child of the view at index 0, the root. Its binding goes to slot 1, and the
    // name and layout must match the include in the XML.
    INCLUDES.setIncludes(0
        , new String[]{"user_info_layout"}
        , new int[]{1}
        , new int[]{R.layout.user_info_layout});
    // Slots follow the ids in alphabetical order, starting at 2 because the include holds slot 1.
    VIEWS_WITH_IDS.put(R.id.call_otp_container, 2);
    VIEWS_WITH_IDS.put(R.id.detected_layout, 3);
    VIEWS_WITH_IDS.put(R.id.detected_panel, 4);
    VIEWS_WITH_IDS.put(R.id.focus_indicator, 5);
    VIEWS_WITH_IDS.put(R.id.login_btn, 6);
    VIEWS_WITH_IDS.put(R.id.otp_error_tv, 7);
    VIEWS_WITH_IDS.put(R.id.otp_et, 8);
    VIEWS_WITH_IDS.put(R.id.progress_icon, 9);
    VIEWS_WITH_IDS.put(R.id.request_call_otp_tv, 10);
    VIEWS_WITH_IDS.put(R.id.request_otp_tv, 11);
    VIEWS_WITH_IDS.put(R.id.resend_tv, 12);
    VIEWS_WITH_IDS.put(R.id.sent_panel, 13);
    VIEWS_WITH_IDS.put(R.id.status_tv, 14);
  }

  @NonNull
  public final LinearLayout callOtpContainer;

  @NonNull
  public final LinearLayout detectedLayout;

  @NonNull
  public final LinearLayout detectedPanel;

  @NonNull
  public final View focusIndicator;

  @NonNull
  public final UserInfoLayoutBinding includeUserInfo;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final TextView otpErrorTv;

  @NonNull
  public final PinEditText otpEt;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final TextView requestCallOtpTv;

  @NonNull
  public final TextView requestOtpTv;

  @NonNull
  public final TextView resendTv;

  @NonNull
  public final LinearLayout sentPanel;

  @NonNull
  public final TextView statusTv;

  private long dirtyFlags = -1;

  public FragmentLoginOtpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentLoginOtpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.callOtpContainer = (LinearLayout) bindings[2];
    this.detectedLayout = (LinearLayout) bindings[3];
    this.detectedPanel = (LinearLayout) bindings[4];
    this.focusIndicator = (View) bindings[5];
    // Slot 1 holds the binding object that mapBindings created for the include rather than a View,
    // hence the cast to UserInfoLayoutBinding.
    this.includeUserInfo = (UserInfoLayoutBinding) bindings[1];
    this.loginBtn = (MaterialButton) bindings[6];
    this.otpErrorTv = (TextView) bindings[7];
    this.otpEt = (PinEditText) bindings[8];
    this.progressIcon = (ImageView) bindings[9];
    this.requestCallOtpTv = (TextView) bindings[10];
    this.requestOtpTv = (TextView) bindings[11];
    this.resendTv = (TextView) bindings[12];
    this.sentPanel = (LinearLayout) bindings[13];
    this.statusTv = (TextView) bindings[14];
    // Makes this binding the container of the included one, so a rebind requested by
    // includeUserInfo is forwarded to this binding.
    setContainedBinding(this.includeUserInfo);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    // The flags are read and cleared under the lock; with no expressions in this layout, nothing
    // further happens.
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
