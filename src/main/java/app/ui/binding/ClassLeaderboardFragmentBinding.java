/*
 * Binds the leaderboard fragment's layout with no variables. The public constructor has
 * mapBindings walk the root and fill one array slot per id registered in VIEWS_WITH_IDS, and the
 * private one casts those slots into the four view fields. dirtyFlags only records whether a
 * rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetia.liveclasspolling.R;

public class ClassLeaderboardFragmentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slots 1 to 4 index the array mapBindings returns; it is sized 5 and slot 0 is not read here.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.class_leaderboard_fragment_binding, 1);
    VIEWS_WITH_IDS.put(R.id.btn_close_leader_board, 2);
    VIEWS_WITH_IDS.put(R.id.include_loading_state_not_started, 3);
    VIEWS_WITH_IDS.put(R.id.layout_timer_and_result, 4);
  }

  public final View ClassLeaderboardFragmentBinding;
  public final View btnCloseLeaderBoard;
  public final View includeLoadingStateNotStarted;
  public final View layoutTimerAndResult;

  /**
   * Starts with all bits set, so a pass counts as pending before the first one; invalidateAll sets
   * it to 1 and executeBindings clears it to 0.
   */
  private long dirtyFlags = -1;

  public ClassLeaderboardFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private ClassLeaderboardFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing observable is tracked, which is why onFieldChange always answers
    // false.
    super(bindingComponent, root, 0);
    this.ClassLeaderboardFragmentBinding = (View) bindings[1];
    this.btnCloseLeaderBoard = (View) bindings[2];
    this.includeLoadingStateNotStarted = (View) bindings[3];
    this.layoutTimerAndResult = (View) bindings[4];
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
      // Read under the same lock that executeBindings and invalidateAll write under.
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
