/*
 * Binding for a filter sheet. It exposes a close icon, a RadioGroup with all, attempted and
 * unattempted RadioButtons, and reset and apply Buttons as final fields. It reads no selection and
 * sets no listeners; its only state is the pending-rebind flag that invalidateAll sets and
 * executeBindings clears.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class SheetCourseResourceFilterBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The group is at slot 2 and its three options at 3 to 5, with the buttons after them. Each
    // index must match the bindings[] read in the private constructor.
    VIEWS_WITH_IDS.put(R.id.close_button, 1);
    VIEWS_WITH_IDS.put(R.id.filter_radio_group, 2);
    VIEWS_WITH_IDS.put(R.id.all_option, 3);
    VIEWS_WITH_IDS.put(R.id.attempted_option, 4);
    VIEWS_WITH_IDS.put(R.id.unattempted_option, 5);
    VIEWS_WITH_IDS.put(R.id.reset_button, 6);
    VIEWS_WITH_IDS.put(R.id.apply_button, 7);
  }

  public final ImageView closeButton;
  public final RadioGroup filterRadioGroup;
  public final RadioButton allOption;
  public final RadioButton attemptedOption;
  public final RadioButton unattemptedOption;
  public final Button resetButton;
  public final Button applyButton;

  private long dirtyFlags = -1;

  public SheetCourseResourceFilterBinding(DataBindingComponent bindingComponent, View root) {
    // 8 is one past the highest slot, 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private SheetCourseResourceFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast throws ClassCastException if the layout declares that id with another class, for
    // example apply_button not being a Button. A missing id leaves its field null.
    this.closeButton = (ImageView) bindings[1];
    this.filterRadioGroup = (RadioGroup) bindings[2];
    this.allOption = (RadioButton) bindings[3];
    this.attemptedOption = (RadioButton) bindings[4];
    this.unattemptedOption = (RadioButton) bindings[5];
    this.resetButton = (Button) bindings[6];
    this.applyButton = (Button) bindings[7];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears the flag without touching the RadioButtons, so the checked option stays whatever
      // the views already hold.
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
