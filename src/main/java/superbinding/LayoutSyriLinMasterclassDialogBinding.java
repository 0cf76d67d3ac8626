/*
 * Wires the masterclass dialog's six id'd views, plus its root, into the superclass constructor.
 * The root comes through slot 0 and becomes the superclass's scrim. Its tag is therefore cleared
 * through that field before this binding is set as the root tag. A rebind is then requested, and
 * executeBindings only clears the dirty flag, since nothing in the layout is bound to data.
 */
package superbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.bralara.R;

public class LayoutSyriLinMasterclassDialogBinding extends app.superbinding.LayoutSyriLinMasterclassDialogBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.close_button, 1);
    VIEWS_WITH_IDS.put(R.id.dialog_container, 2);
    VIEWS_WITH_IDS.put(R.id.features, 3);
    VIEWS_WITH_IDS.put(R.id.included_in, 4);
    VIEWS_WITH_IDS.put(R.id.join_button, 5);
    VIEWS_WITH_IDS.put(R.id.ms_logo_iv, 6);
  }


  private long dirtyFlags = -1;

  public LayoutSyriLinMasterclassDialogBinding(DataBindingComponent bindingComponent, View root) {
    // There are seven slots: 0 for the root and 1 to 6 for the ids in VIEWS_WITH_IDS, matching the
    // casts below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutSyriLinMasterclassDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (android.webkit.WebView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (View) bindings[0]
        );
    // scrim is bindings[0], the root slot, so this clears the same layout tag that the other
    // bindings clear through root.
    this.scrim.setTag(null);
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
