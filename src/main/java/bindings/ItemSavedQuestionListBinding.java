/*
 * Binds one saved-question list row made of an icon, a title, the question text, an options image
 * and an included options-menu layout that has its own binding. The included binding is registered
 * as contained, so it is refreshed through this one: each pass here first clears this binding's
 * flag and then runs the pending bindings of the options menu.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.saved_module.R;

public class ItemSavedQuestionListBinding extends ViewDataBinding {
  /**
   * The include table has 6 entries, matching the array length; setIncludes(0, ...) places the
   * saved_options_menu include directly under the root view and sends its binding to slot 5.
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
    // Slots 1 to 4 hold plain views found by id; slot 5 is filled from the include table above,
    // not from this map.
    VIEWS_WITH_IDS.put(R.id.icon, 1);
    VIEWS_WITH_IDS.put(R.id.title_tv, 2);
    VIEWS_WITH_IDS.put(R.id.question_tv, 3);
    VIEWS_WITH_IDS.put(R.id.options, 4);
  }

  public final ImageView icon;
  public final TextView titleTv;
  public final TextView questionTv;
  public final ImageView options;
  public final SavedOptionsMenuBinding optionsMenu;

  private long dirtyFlags = -1;

  public ItemSavedQuestionListBinding(DataBindingComponent bindingComponent, View root) {
    // Length 6 covers slots 0 to 5, so the listed views and the included binding all fit.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSavedQuestionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.icon = (ImageView) bindings[1];
    this.titleTv = (TextView) bindings[2];
    this.questionTv = (TextView) bindings[3];
    this.options = (ImageView) bindings[4];
    // Slot 5 holds the included layout's binding object, not a view, so it is cast to
    // SavedOptionsMenuBinding.
    this.optionsMenu = (SavedOptionsMenuBinding) bindings[5];
    // Makes this the containing binding of the options menu, so a rebind requested by the menu
    // goes through this binding.
    setContainedBinding(this.optionsMenu);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Runs the options menu's pending bindings within this pass, so the included layout is brought
    // up to date together with its parent.
    executeBindingsOn(optionsMenu);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Only this binding's own flag is checked here; work pending in the options menu is not
      // counted.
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
    // The options menu is held as a contained binding, not as an observed field, so there is
    // nothing to react to here.
    return false;
  }
}
