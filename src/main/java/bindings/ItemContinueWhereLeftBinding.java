/*
 * Gives callers typed access to the title, section name, module name, module details and resume
 * button of a "continue where you left off" card. Callers fill these views themselves, because
 * executeBindings sets nothing. The constructor maps the five views from the inflated root,
 * registers the root and requests a pass that only clears dirtyFlags.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemContinueWhereLeftBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Each id is matched to a slot in the mapped array. Slot 0 is the root, so these five take slots
   * 1 to 5.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.title_tv, 1);
    VIEWS_WITH_IDS.put(R.id.section_name, 2);
    VIEWS_WITH_IDS.put(R.id.module_name, 3);
    VIEWS_WITH_IDS.put(R.id.module_details, 4);
    VIEWS_WITH_IDS.put(R.id.resume_cta, 5);
  }

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView moduleDetails;

  @NonNull
  public final Button resumeCta;

  /**
   * Starting at -1 marks a pass as pending from construction onward.
   */
  private long dirtyFlags = -1;

  public ItemContinueWhereLeftBinding(DataBindingComponent bindingComponent, View root) {
    // Six entries cover the root plus the five mapped views, so bindings[5] is in range.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemContinueWhereLeftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The casts follow the slot order. The resume slot must hold a Button and the other four
    // TextViews, or a ClassCastException is thrown.
    this.titleTv = (TextView) bindings[1];
    this.sectionName = (TextView) bindings[2];
    this.moduleName = (TextView) bindings[3];
    this.moduleDetails = (TextView) bindings[4];
    this.resumeCta = (Button) bindings[5];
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
      // One bit is enough because no variables are tracked separately.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
