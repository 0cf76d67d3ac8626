/*
 * Wraps a layout whose ConstraintLayout, ImageView and five TextViews are found by id and exposed
 * as public final fields. Construction fills them from mapBindings slots and then marks the
 * binding dirty. The rebind it schedules only clears the flag, so no text or image is set here.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class ItemDemoModuleBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Seven ids fill slots 1 to 7, which is why 8 slots are requested below.
    VIEWS_WITH_IDS.put(R.id.card_layout, 1);
    VIEWS_WITH_IDS.put(R.id.courseLogoIV, 2);
    VIEWS_WITH_IDS.put(R.id.labelTV, 3);
    VIEWS_WITH_IDS.put(R.id.demoTitleTV, 4);
    VIEWS_WITH_IDS.put(R.id.featureCountTV, 5);
    VIEWS_WITH_IDS.put(R.id.enrollInfoTV, 6);
    VIEWS_WITH_IDS.put(R.id.enrollBtn, 7);
  }

  public final ConstraintLayout cardLayout;
  public final ImageView courseLogoIV;
  public final TextView labelTV;
  public final TextView demoTitleTV;
  public final TextView featureCountTV;
  public final TextView enrollInfoTV;
  public final TextView enrollBtn;

  private long dirtyFlags = -1;

  public ItemDemoModuleBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemDemoModuleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.cardLayout = (ConstraintLayout) bindings[1];
    this.courseLogoIV = (ImageView) bindings[2];
    this.labelTV = (TextView) bindings[3];
    this.demoTitleTV = (TextView) bindings[4];
    this.featureCountTV = (TextView) bindings[5];
    this.enrollInfoTV = (TextView) bindings[6];
    // enrollBtn is cast to TextView, so the view under that id in the layout must be a TextView or
    // a subclass of it.
    this.enrollBtn = (TextView) bindings[7];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Runs after requestRebind; resetting to 0 is what makes hasPendingBindings report false.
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
      // Holds the lock only for the write; requestRebind runs outside it.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
