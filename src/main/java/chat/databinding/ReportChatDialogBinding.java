/*
 * Data-binding class for the report chat dialog: an image, a radio group, and cancel and submit
 * buttons. The public constructor has ViewDataBinding.mapBindings gather the views into an array
 * by the slots in VIEWS_WITH_IDS, and the private one picks them out. With no variables,
 * dirtyFlags only marks whether a rebind is pending: invalidateAll sets it and requests a rebind,
 * and executeBindings clears it.
 */
package chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dornerio.tbapp.livechat_module.R;

public class ReportChatDialogBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slots 1 to 4 are used, so mapBindings is asked for an array of 5.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.reportChat, 1);
    VIEWS_WITH_IDS.put(R.id.radioGroup, 2);
    VIEWS_WITH_IDS.put(R.id.cancelButton, 3);
    VIEWS_WITH_IDS.put(R.id.submitButton, 4);
  }

  public final ImageView reportChat;
  public final RadioGroup radioGroup;
  public final MaterialButton cancelButton;
  public final MaterialButton submitButton;

  /**
   * Starting at -1 (all bits set), the binding counts as pending before the constructor's
   * invalidateAll runs.
   */
  private long dirtyFlags = -1;

  public ReportChatDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ReportChatDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means there are no observable fields to watch, which matches onFieldChange always
    // returning false.
    super(bindingComponent, root, 0);
    this.reportChat = (ImageView) bindings[1];
    this.radioGroup = (RadioGroup) bindings[2];
    this.cancelButton = (MaterialButton) bindings[3];
    this.submitButton = (MaterialButton) bindings[4];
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No fields are observed, so no change ever triggers a rebind.
    return false;
  }
}
