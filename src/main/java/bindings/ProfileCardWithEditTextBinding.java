/*
 * Binds a profile card with an editable field: it finds the completion and reward texts, the
 * Material text input layout with its edit text, and the submit button, and exposes them as final
 * fields. Construction maps the views, tags the root and invalidates, and the scheduled rebind
 * only resets the dirty flag because the binding has no variables.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ProfileCardWithEditTextBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The five ids fill slots 1 to 5; mapBindings is asked for 6 so slot 0 stays for the root.
    VIEWS_WITH_IDS.put(R.id.tv_complete_string, 1);
    VIEWS_WITH_IDS.put(R.id.tv_reward_percentage, 2);
    VIEWS_WITH_IDS.put(R.id.edit_box_layout, 3);
    VIEWS_WITH_IDS.put(R.id.edit_box_tv, 4);
    VIEWS_WITH_IDS.put(R.id.btn_submit, 5);
  }

  public final TextView tvCompleteString;
  public final TextView tvRewardPercentage;
  public final TextInputLayout editBoxLayout;
  public final TextInputEditText editBoxTv;
  public final Button btnSubmit;

  private long dirtyFlags = -1;

  public ProfileCardWithEditTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ProfileCardWithEditTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvCompleteString = (TextView) bindings[1];
    this.tvRewardPercentage = (TextView) bindings[2];
    // The input layout and the edit text inside it are separate entries, so each is cast to its
    // own Material type.
    this.editBoxLayout = (TextInputLayout) bindings[3];
    this.editBoxTv = (TextInputEditText) bindings[4];
    this.btnSubmit = (Button) bindings[5];
    root.setTag(null);
    setRootTag(root);
    // invalidateAll comes last so the rebind it schedules runs only after every view field has
    // been set.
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
      // Read under the same lock that invalidateAll and executeBindings write under, so a flag set
      // on another thread is seen here.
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
