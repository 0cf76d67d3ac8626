/*
 * Binds the collapsed-state item layout to six view fields and otherwise only tracks whether a
 * rebind is owed. The public constructor has mapBindings walk the root into a seven-slot array
 * using VIEWS_WITH_IDS. The private constructor casts slots 1 to 6 and passes them up to
 * ItemPypCollapsedStateBinding. dirtyFlags is the only state: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.ui.R;

public class ItemPypIndividualTargetsCollapsedStateBinding extends ItemPypCollapsedStateBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each view id to its slot in the array from mapBindings. For example, R.id.loadMoreLayout
   * goes to slot 3, which the private constructor casts to LinearLayout; no id here takes slot 0.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.arrowIcon, 1);
    VIEWS_WITH_IDS.put(R.id.loadMore, 2);
    VIEWS_WITH_IDS.put(R.id.loadMoreLayout, 3);
    VIEWS_WITH_IDS.put(R.id.testsRecyclerView, 4);
    VIEWS_WITH_IDS.put(R.id.totalTestsText, 5);
    VIEWS_WITH_IDS.put(R.id.yearText, 6);
  }

  /**
   * -1 sets every bit, so hasPendingBindings reports true from construction until the first
   * executeBindings.
   */
  private long dirtyFlags = -1;
  public ItemPypIndividualTargetsCollapsedStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 7 is the array length: slot 0 plus the six ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }
  private ItemPypIndividualTargetsCollapsedStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[3]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    // Clears the root's tag so that setRootTag can store this binding on the root view.
    root.setTag(null);
    setRootTag(root);
    // Sets bit 0x1 and requests a rebind, so the first binding pass is queued as soon as the views
    // are wired.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    // Reads and resets the flags in one locked step, so a concurrent invalidateAll is either
    // consumed now or left set for the next pass; no view is written here.
    synchronized(this) {
      dirty = dirtyFlags;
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
    // The field count passed up is 0, so no observable is registered and no change can trigger a
    // rebind.
    return false;
  }
}
