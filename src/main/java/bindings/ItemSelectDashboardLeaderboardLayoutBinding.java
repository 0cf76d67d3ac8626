/*
 * Maps one leaderboard row (medal image, name, rank, score and profile picture) and passes the
 * five views to a parent binding class of the same simple name. The subclass tags the root with
 * this binding and keeps its own dirty flag, which the scheduled pass clears without binding any
 * values.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

/**
 * The parent is named with its full package because it has the same simple name as this class.
 */
public class ItemSelectDashboardLeaderboardLayoutBinding extends app.databinding.ItemSelectDashboardLeaderboardLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    // Slots 1 to 5, in the order the views are handed to the parent constructor.
    VIEWS_WITH_IDS.put(R.id.medal_iv, 1);
    VIEWS_WITH_IDS.put(R.id.name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.rank_tv, 3);
    VIEWS_WITH_IDS.put(R.id.score_tv, 4);
    VIEWS_WITH_IDS.put(R.id.student_profile_iv, 5);
  }


  private long dirtyFlags = -1;

  public ItemSelectDashboardLeaderboardLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // Length 6 is one more than the highest slot, 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSelectDashboardLeaderboardLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 and 5 are cast to ImageView and slots 2 to 4 to TextView; a layout that puts another
    // view type at one of these ids makes construction throw.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        );
    // The tag is reset only after the parent has received its views.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is written to the row's views in a pass; this only marks the binding clean.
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
      // Bit 0 is the only bit, so assigning 1 means a full refresh is pending.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No fields are observed, so no rebind ever follows from a change.
    return false;
  }
}
