/*
 * Exposes the two linear containers of a strengths and weaknesses item layout, one for tabs and
 * one for chapters, resolved once through mapBindings. No data is bound here, so the dirty flag
 * only tracks whether the rebind requested by the constructor has run yet.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemTestAnalysis2StrengthsWeaknessesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.strength_tabs_container, 1);
    VIEWS_WITH_IDS.put(R.id.chapters_container, 2);
  }

  public final LinearLayout strengthTabsContainer;
  public final LinearLayout chaptersContainer;

  private long dirtyFlags = -1;

  public ItemTestAnalysis2StrengthsWeaknessesBinding(DataBindingComponent bindingComponent, View root) {
    // 3 slots: the root at 0 and the two containers at 1 and 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTestAnalysis2StrengthsWeaknessesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.strengthTabsContainer = (LinearLayout) bindings[1];
    this.chaptersContainer = (LinearLayout) bindings[2];
    setRootTag(root);
    // Runs last in the constructor, after every final view field is assigned, because it schedules
    // executeBindings on this object.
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
    return false;
  }
}
