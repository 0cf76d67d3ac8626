/*
 * Binds a call-request form. Cancel and close buttons, goal and greeting texts, a mobile number
 * input, a request button and an icon are located by id and handed to the superclass. The layout
 * binds no variables, so the binding's own work is limited to setting, reporting and clearing one
 * dirty flag, always under the instance lock.
 */
package superbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.bralara.R;

public class FragmentRequestCallbackBinding extends app.superbinding.FragmentRequestCallbackBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.cancel_button, 1);
    VIEWS_WITH_IDS.put(R.id.close_button, 2);
    VIEWS_WITH_IDS.put(R.id.goal_name_text, 3);
    VIEWS_WITH_IDS.put(R.id.greeting_text, 4);
    VIEWS_WITH_IDS.put(R.id.mobile_number_input, 5);
    VIEWS_WITH_IDS.put(R.id.request_a_call_button, 6);
    VIEWS_WITH_IDS.put(R.id.select_icon_iv, 7);
  }


  private long dirtyFlags = -1;

  public FragmentRequestCallbackBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root at 0 and the seven ids at 1 to 7. For example, mobile_number_input is
    // slot 5 and is cast to EditText.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentRequestCallbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The buttons are passed as plain View, so their concrete widget class is not relied on here.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (View) bindings[6]
        , (android.widget.ImageView) bindings[7]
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
