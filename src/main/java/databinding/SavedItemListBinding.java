/*
 * Turns an inflated list-row view tree into typed fields. mapBindings fills a six-slot array, and
 * the constructor casts four id-mapped views and the included options-menu binding out of it. One
 * dirty flag tracks whether a rebind is pending. Invalidation, the pending check and execution
 * each also reach the included binding, so the two stay in step.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.SavedOptionsMenuBinding;
import com.dornerio.tbapp.saved_module.R;

public class SavedItemListBinding extends ViewDataBinding {
  /**
   * Slot layout of the array from mapBindings: 0 is the root, 1 to 4 are the id-mapped views and 5
   * is the included menu.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);
  static {
    INCLUDES.setIncludes(0,
        new String[] {"saved_options_menu"},
        new int[] {5},
        new int[] {R.layout.saved_options_menu});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.item_iv, 1);
    VIEWS_WITH_IDS.put(R.id.title_first_line, 2);
    VIEWS_WITH_IDS.put(R.id.saved_for, 3);
    VIEWS_WITH_IDS.put(R.id.option_iv, 4);
  }

  public final ImageView itemIv;
  public final TextView titleFirstLine;
  public final TextView savedFor;
  public final ImageView optionIv;
  public final SavedOptionsMenuBinding optionsMenu;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 1 before any
   * rebind can run.
   */
  private long dirtyFlags = -1;

  public SavedItemListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private SavedItemListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.itemIv = (ImageView) bindings[1];
    this.titleFirstLine = (TextView) bindings[2];
    this.savedFor = (TextView) bindings[3];
    this.optionIv = (ImageView) bindings[4];
    this.optionsMenu = (SavedOptionsMenuBinding) bindings[5];
    setContainedBinding(this.optionsMenu);
    root.setTag(null);
    setRootTag(root);
    // Must come after optionsMenu is assigned, since invalidateAll calls
    // optionsMenu.invalidateAll() and would otherwise throw a NullPointerException.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    executeBindingsOn(optionsMenu);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (optionsMenu.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    optionsMenu.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
