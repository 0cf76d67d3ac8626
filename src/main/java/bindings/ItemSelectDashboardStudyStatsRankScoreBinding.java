/*
 * Gathers the study-statistics dashboard section: rank, test score, total study hours and
 * attendance figures with their comparison texts, info icons, tooltips and arrows, and an included
 * watch-log graph layout with its own binding. Twenty-two plain views are found by id, and the
 * graph's binding comes from the include table. That binding is registered as contained, so each
 * pass of this binding clears its own flag and then runs the graph's pending bindings.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemSelectDashboardStudyStatsRankScoreBinding extends ViewDataBinding {
  /**
   * The include table's size, 24, must equal the array length given to mapBindings below.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(24);
  static {
    // Index 0 puts the layout_watch_log_graph include directly under the root view, and its
    // binding is stored in slot 23, right after the 22 id-mapped views.
    INCLUDES.setIncludes(0,
        new String[] {"layout_watch_log_graph"},
        new int[] {23},
        new int[] {R.layout.layout_watch_log_graph});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 22 run in a fixed order: rank, test score, study hours, attendance, then the info
    // icons, arrows and tooltips; the constructor casts rely on this numbering.
    VIEWS_WITH_IDS.put(R.id.my_rank_container, 1);
    VIEWS_WITH_IDS.put(R.id.my_rank_tv, 2);
    VIEWS_WITH_IDS.put(R.id.total_rank_tv, 3);
    VIEWS_WITH_IDS.put(R.id.my_test_score_container, 4);
    VIEWS_WITH_IDS.put(R.id.my_test_score_tv, 5);
    VIEWS_WITH_IDS.put(R.id.test_score_comparison_tv, 6);
    VIEWS_WITH_IDS.put(R.id.best_in_batch_test_score_tv, 7);
    VIEWS_WITH_IDS.put(R.id.my_total_study_hours_tv, 8);
    VIEWS_WITH_IDS.put(R.id.study_hours_comparison_tv, 9);
    VIEWS_WITH_IDS.put(R.id.best_in_batch_study_hours_tv, 10);
    VIEWS_WITH_IDS.put(R.id.my_attendance_tv, 11);
    VIEWS_WITH_IDS.put(R.id.weekly_average_tv, 12);
    // Each info group is an icon followed by its layout, or by an arrow and a tooltip, in
    // consecutive slots; for example, slots 17 to 19 form the study-hours group.
    VIEWS_WITH_IDS.put(R.id.batch_rank_info_iv, 13);
    VIEWS_WITH_IDS.put(R.id.batch_rank_info_layout, 14);
    VIEWS_WITH_IDS.put(R.id.test_score_info_iv, 15);
    VIEWS_WITH_IDS.put(R.id.test_score_info_layout, 16);
    VIEWS_WITH_IDS.put(R.id.total_study_hours_info_iv, 17);
    VIEWS_WITH_IDS.put(R.id.total_study_hours_info_arrow, 18);
    VIEWS_WITH_IDS.put(R.id.total_study_hours_info_tooltip, 19);
    VIEWS_WITH_IDS.put(R.id.attendance_info_iv, 20);
    VIEWS_WITH_IDS.put(R.id.attendance_info_arrow_iv, 21);
    VIEWS_WITH_IDS.put(R.id.attendance_info_tooltip, 22);
  }

  public final LinearLayout myRankContainer;
  public final TextView myRankTv;
  public final TextView totalRankTv;
  public final LinearLayout myTestScoreContainer;
  public final TextView myTestScoreTv;
  public final TextView testScoreComparisonTv;
  public final TextView bestInBatchTestScoreTv;
  public final TextView myTotalStudyHoursTv;
  public final TextView studyHoursComparisonTv;
  public final TextView bestInBatchStudyHoursTv;
  public final TextView myAttendanceTv;
  public final TextView weeklyAverageTv;
  public final ImageView batchRankInfoIv;
  public final LinearLayout batchRankInfoLayout;
  public final ImageView testScoreInfoIv;
  public final LinearLayout testScoreInfoLayout;
  public final ImageView totalStudyHoursInfoIv;
  public final ImageView totalStudyHoursInfoArrow;
  public final TextView totalStudyHoursInfoTooltip;
  public final ImageView attendanceInfoIv;
  public final ImageView attendanceInfoArrowIv;
  public final TextView attendanceInfoTooltip;
  /**
   * Holds the binding of the included graph, not a view; it is refreshed through this binding's
   * passes.
   */
  public final LayoutWatchLogGraphBinding watchLogGraph;

  /**
   * Starts with every bit set and is overwritten with 1 by invalidateAll in the constructor.
   */
  private long dirtyFlags = -1;

  public ItemSelectDashboardStudyStatsRankScoreBinding(DataBindingComponent bindingComponent, View root) {
    // 24 covers slot 0, the 22 mapped views and the include in slot 23; adding a view id means
    // raising both this number and the table size, and moving the include's slot.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSelectDashboardStudyStatsRankScoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The casts follow the slot numbers of VIEWS_WITH_IDS exactly; one mismatched type throws
    // ClassCastException at construction, for example a TextView at my_rank_container, which is
    // cast to LinearLayout.
    this.myRankContainer = (LinearLayout) bindings[1];
    this.myRankTv = (TextView) bindings[2];
    this.totalRankTv = (TextView) bindings[3];
    this.myTestScoreContainer = (LinearLayout) bindings[4];
    this.myTestScoreTv = (TextView) bindings[5];
    this.testScoreComparisonTv = (TextView) bindings[6];
    this.bestInBatchTestScoreTv = (TextView) bindings[7];
    this.myTotalStudyHoursTv = (TextView) bindings[8];
    this.studyHoursComparisonTv = (TextView) bindings[9];
    this.bestInBatchStudyHoursTv = (TextView) bindings[10];
    this.myAttendanceTv = (TextView) bindings[11];
    this.weeklyAverageTv = (TextView) bindings[12];
    this.batchRankInfoIv = (ImageView) bindings[13];
    this.batchRankInfoLayout = (LinearLayout) bindings[14];
    this.testScoreInfoIv = (ImageView) bindings[15];
    this.testScoreInfoLayout = (LinearLayout) bindings[16];
    this.totalStudyHoursInfoIv = (ImageView) bindings[17];
    this.totalStudyHoursInfoArrow = (ImageView) bindings[18];
    this.totalStudyHoursInfoTooltip = (TextView) bindings[19];
    this.attendanceInfoIv = (ImageView) bindings[20];
    this.attendanceInfoArrowIv = (ImageView) bindings[21];
    this.attendanceInfoTooltip = (TextView) bindings[22];
    // Slot 23 is filled by the include table, so the cast is to the included layout's binding
    // class.
    this.watchLogGraph = (LayoutWatchLogGraphBinding) bindings[23];
    // Registers this binding as the graph binding's container, so a rebind requested by the graph
    // goes through this binding.
    setContainedBinding(this.watchLogGraph);
    // Resets the root tag after all fields and the contained binding are set, then tags the root
    // with this binding.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // Copies and clears under the lock; the copy is not used afterwards.
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Brings the included graph up to date in the same pass, so the graph does not stay stale
    // after this binding is refreshed.
    executeBindingsOn(watchLogGraph);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports only this binding's own flag; work pending in the graph is not counted.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Marks this binding for a full pass, which in turn runs the graph's pending bindings.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // The graph is a contained binding, not an observed field, so this always returns false.
    return false;
  }
}
