/*
 * Exposes the views of a leaderboard section: a tab bar, an aspirant count with a test-score info
 * icon and popup, and two parallel sets of list, shimmer placeholder and load-more text, one for
 * all-time results and one for the last seven days, plus an explore row. The binding only locates
 * these thirteen views and holds them in final fields. Switching tabs, loading pages and showing
 * placeholders is left to its caller, since a pass here only clears the dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemSelectDashboardLeaderboardRvBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 13 are filled in the order listed; the field assignments in the constructor must
    // keep exactly this numbering.
    VIEWS_WITH_IDS.put(R.id.leaderboard_tabs_container, 1);
    VIEWS_WITH_IDS.put(R.id.leaderboard_tab_layout, 2);
    VIEWS_WITH_IDS.put(R.id.aspirants_count_tv, 3);
    VIEWS_WITH_IDS.put(R.id.test_score_info_iv, 4);
    VIEWS_WITH_IDS.put(R.id.test_score_info_layout, 5);
    VIEWS_WITH_IDS.put(R.id.all_time_leaderboard_rv, 6);
    // Each list (slots 6 and 9) has its own shimmer container and load-more text in the two slots
    // after it, so the two tab sets line up as 6 to 8 and 9 to 11.
    VIEWS_WITH_IDS.put(R.id.all_time_leaderboard_shimmer, 7);
    VIEWS_WITH_IDS.put(R.id.all_time_leaderboard_load_more, 8);
    VIEWS_WITH_IDS.put(R.id.last_seven_days_leaderboard_rv, 9);
    VIEWS_WITH_IDS.put(R.id.last_seven_days_leaderboard_shimmer, 10);
    VIEWS_WITH_IDS.put(R.id.last_seven_days_leaderboard_load_more, 11);
    VIEWS_WITH_IDS.put(R.id.explore_leaderboard_iv, 12);
    VIEWS_WITH_IDS.put(R.id.explore_leaderboard_tv, 13);
  }

  public final android.widget.LinearLayout leaderboardTabsContainer;
  /**
   * A Material Components TabLayout; its tabs and selection listener are not set up by this
   * binding.
   */
  public final com.google.android.material.tabs.TabLayout leaderboardTabLayout;
  public final android.widget.TextView aspirantsCountTv;
  public final android.widget.ImageView testScoreInfoIv;
  public final android.widget.LinearLayout testScoreInfoLayout;
  /**
   * Both leaderboard lists are separate RecyclerViews, so each needs its own adapter from the
   * caller.
   */
  public final androidx.recyclerview.widget.RecyclerView allTimeLeaderboardRv;
  public final android.widget.LinearLayout allTimeLeaderboardShimmer;
  public final android.widget.TextView allTimeLeaderboardLoadMore;
  public final androidx.recyclerview.widget.RecyclerView lastSevenDaysLeaderboardRv;
  public final android.widget.LinearLayout lastSevenDaysLeaderboardShimmer;
  public final android.widget.TextView lastSevenDaysLeaderboardLoadMore;
  public final android.widget.ImageView exploreLeaderboardIv;
  public final android.widget.TextView exploreLeaderboardTv;


  /**
   * -1 until the constructor's invalidateAll sets it to 1.
   */
  private long dirtyFlags = -1;

  public ItemSelectDashboardLeaderboardRvBinding(DataBindingComponent bindingComponent, View root) {
    // Length 14 equals the highest slot, 13, plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSelectDashboardLeaderboardRvBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Fully qualified casts; each slot must hold the listed type, or the constructor throws
    // ClassCastException. For example, slot 2 must be a TabLayout, not a plain LinearLayout.
    this.leaderboardTabsContainer = (android.widget.LinearLayout) bindings[1];
    this.leaderboardTabLayout = (com.google.android.material.tabs.TabLayout) bindings[2];
    this.aspirantsCountTv = (android.widget.TextView) bindings[3];
    this.testScoreInfoIv = (android.widget.ImageView) bindings[4];
    this.testScoreInfoLayout = (android.widget.LinearLayout) bindings[5];
    this.allTimeLeaderboardRv = (androidx.recyclerview.widget.RecyclerView) bindings[6];
    this.allTimeLeaderboardShimmer = (android.widget.LinearLayout) bindings[7];
    this.allTimeLeaderboardLoadMore = (android.widget.TextView) bindings[8];
    this.lastSevenDaysLeaderboardRv = (androidx.recyclerview.widget.RecyclerView) bindings[9];
    this.lastSevenDaysLeaderboardShimmer = (android.widget.LinearLayout) bindings[10];
    this.lastSevenDaysLeaderboardLoadMore = (android.widget.TextView) bindings[11];
    this.exploreLeaderboardIv = (android.widget.ImageView) bindings[12];
    this.exploreLeaderboardTv = (android.widget.TextView) bindings[13];
    // Reset the root's tag only after every field is set, then tag the root with this binding.
    root.setTag(null);
    setRootTag(root);
    // Schedules the first pass; until it runs, hasPendingBindings returns true.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Thirteen views but no bound values, so the pass only resets the flag.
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
      // Assigning 1 marks a full refresh pending; requestRebind below defers the work to a later
      // pass.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields were registered, so no change can reach this method.
    return false;
  }
}
