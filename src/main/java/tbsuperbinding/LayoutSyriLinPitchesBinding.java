/*
 * Holds the pitches section's join coaching button, pitch title and pitches ComposeView, looked up
 * by id when the binding is built. The binding is dirty from construction until the first
 * executeBindings, which has no variables to apply and only clears the flag.
 */
package tbsuperbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_bralara.R;

public class LayoutSyriLinPitchesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * There are three views in slots 1 to 3, so mapBindings is asked for an array of 4.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.join_coaching_btn, 1);
    VIEWS_WITH_IDS.put(R.id.pitch_title_text, 2);
    VIEWS_WITH_IDS.put(R.id.pitches_compose_view, 3);
  }

  public final Button joinCoachingBtn;
  public final TextView pitchTitleText;
  public final ComposeView pitchesComposeView;

  /**
   * A nonzero value means a rebind is pending; -1 holds until invalidateAll in the constructor
   * sets 0x1.
   */
  private long dirtyFlags = -1;

  public LayoutSyriLinPitchesBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutSyriLinPitchesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.joinCoachingBtn = (Button) bindings[1];
    this.pitchTitleText = (TextView) bindings[2];
    this.pitchesComposeView = (ComposeView) bindings[3];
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
    // No observable fields are registered, so no field change ever triggers a rebind.
    return false;
  }
}
