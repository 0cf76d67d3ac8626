/*
 * Resolves a password login screen's views and the binding of an included user_info_layout,
 * exposing them as typed fields. Construction maps six slots, casts them, adopts the included
 * binding as a child, tags the root and marks itself dirty. There are no variables, so a rebind
 * just clears the flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import com.dornerio.tbapp.R;

public class FragmentLoginPasswordBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Six slots: the root at 0, forgot_password_tv at 1 and the include at 2, then login_btn,
    // password_error_tv and password_et at 3 to 5.
    INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    // The include sits under the root at index 0, and its binding is stored in slot 2, between the
    // id'd views.
    INCLUDES.setIncludes(0
        , new String[]{"user_info_layout"}
        , new int[]{2}
        , new int[]{R.layout.user_info_layout});
    VIEWS_WITH_IDS.put(R.id.forgot_password_tv, 1);
    VIEWS_WITH_IDS.put(R.id.login_btn, 3);
    VIEWS_WITH_IDS.put(R.id.password_error_tv, 4);
    VIEWS_WITH_IDS.put(R.id.password_et, 5);
  }

  @NonNull
  public final TextView forgotPasswordTv;

  @NonNull
  public final UserInfoLayoutBinding includeUserInfo;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final TextView passwordErrorTv;

  @NonNull
  public final EditText passwordEt;

  private long dirtyFlags = -1;

  public FragmentLoginPasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentLoginPasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.forgotPasswordTv = (TextView) bindings[1];
    // Slot 2 holds a binding, not a View, because mapBindings stores the include's binding object
    // there.
    this.includeUserInfo = (UserInfoLayoutBinding) bindings[2];
    this.loginBtn = (MaterialButton) bindings[3];
    this.passwordErrorTv = (TextView) bindings[4];
    this.passwordEt = (EditText) bindings[5];
    // Registers this binding as the include's container, so the include's rebind requests pass
    // through it.
    setContainedBinding(this.includeUserInfo);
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
