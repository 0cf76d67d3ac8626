/*
 * Binds a layout with one button and holds a StyleableViewModel variable, model, alongside it.
 * setModel stores the value, sets dirty bit 0x1 and requests a rebind. invalidateAll sets the two
 * low bits, and executeBindings clears every bit.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.masterclassmodule.StyleableViewModel;

public class LessonEntitiesSkippedButtonBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.button, 1);
  }

  public final Button button;
  /**
   * getModel returns the object last passed to setModel, and it is null until setModel is called.
   */
  protected StyleableViewModel mModel;

  private long dirtyFlags = -1;

  public LessonEntitiesSkippedButtonBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private LessonEntitiesSkippedButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.button = (Button) bindings[1];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public StyleableViewModel getModel() {
    return mModel;
  }

  public void setModel(StyleableViewModel model) {
    this.mModel = model;
    synchronized(this) {
      // ORs in bit 0x1 rather than assigning it, so other pending bits survive. After
      // invalidateAll the flag stays 0x3, and on a clean binding it goes from 0 to 0x1.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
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
      // 0x3 covers bits 0x1 and 0x2, one more bit than setModel sets.
      dirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
