/*
 * Looks up seven views of a sections summary title and passes them to the parent constructor.
 * These are the break time info arrow, info text and icon, the break timer layout and text, a skip
 * control and a warning text. After tagging the root, the constructor marks the binding dirty and
 * requests a rebind. No variables are bound, so the rebind only returns the flag to 0.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemSectionsSummaryTitleBinding extends SectionsSummaryTitleBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.break_time_info_arrow_iv, 1);
    VIEWS_WITH_IDS.put(R.id.break_time_info_tv, 2);
    VIEWS_WITH_IDS.put(R.id.break_timer_layout, 3);
    VIEWS_WITH_IDS.put(R.id.break_timer_tv, 4);
    VIEWS_WITH_IDS.put(R.id.breal_time_info_iv, 5);
    VIEWS_WITH_IDS.put(R.id.skip_mb, 6);
    // Slots 1 to 7 reach the parent constructor as ImageView, TextView, View, TextView, ImageView,
    // TextView, TextView. Each view under these ids must be castable to the type at its slot.
    VIEWS_WITH_IDS.put(R.id.warning_tv, 7);
  }

  private long dirtyFlags = -1;

  public ItemSectionsSummaryTitleBinding(DataBindingComponent bindingComponent, View root) {
    // Eight entries: slot 0 plus the seven mapped slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSectionsSummaryTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow slot order, not the order of the ids above; the parameter order in the
    // parent constructor must match.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (View) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        );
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
    return false;
  }
}
