/*
 * Connects an inflated quick-stats analysis layout to its data-binding base class. The public
 * constructor has the library's mapBindings walk the view tree and gather the 46 id-tagged views
 * into an array. The private constructor then casts each slot to its widget type and passes the
 * views up in slot order. No variables or expressions are bound, so the only state kept here is a
 * dirty flag. Construction marks the binding dirty and asks for a rebind, executeBindings merely
 * clears the flag, and hasPendingBindings reports whether that has happened yet.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemTestAnalysisSingleAttemptQuickStatsBinding extends TestAnalysisLayoutBinding {
  /**
   * Null because the layout includes no other layouts, so mapBindings has no included bindings to
   * create.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root, so ids start
   * at 1, in the order the base binding takes its views.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.header_layout, 1);
    VIEWS_WITH_IDS.put(R.id.icon_chip, 2);
    VIEWS_WITH_IDS.put(R.id.chip_text, 3);
    VIEWS_WITH_IDS.put(R.id.rank_text, 4);
    VIEWS_WITH_IDS.put(R.id.body_layout, 5);
    VIEWS_WITH_IDS.put(R.id.rank_icon, 6);
    VIEWS_WITH_IDS.put(R.id.score_label, 7);
    VIEWS_WITH_IDS.put(R.id.score_text, 8);
    VIEWS_WITH_IDS.put(R.id.vertical_guide_start, 9);
    VIEWS_WITH_IDS.put(R.id.vertical_guide_end, 10);
    VIEWS_WITH_IDS.put(R.id.horizontal_guide_top, 11);
    VIEWS_WITH_IDS.put(R.id.horizontal_guide_bottom, 12);
    VIEWS_WITH_IDS.put(R.id.graph_guide, 13);
    VIEWS_WITH_IDS.put(R.id.divider_line, 14);
    VIEWS_WITH_IDS.put(R.id.compare_layout, 15);
    VIEWS_WITH_IDS.put(R.id.compare_accuracy, 16);
    VIEWS_WITH_IDS.put(R.id.chips_layout, 17);
    VIEWS_WITH_IDS.put(R.id.compare_attempt_label, 18);
    VIEWS_WITH_IDS.put(R.id.graph_layout, 19);
    VIEWS_WITH_IDS.put(R.id.compare_time_text, 20);
    VIEWS_WITH_IDS.put(R.id.icon_image, 21);
    VIEWS_WITH_IDS.put(R.id.compare_correct_layout, 22);
    VIEWS_WITH_IDS.put(R.id.compare_correct_icon, 23);
    VIEWS_WITH_IDS.put(R.id.compare_correct_label, 24);
    VIEWS_WITH_IDS.put(R.id.compare_correct_value, 25);
    VIEWS_WITH_IDS.put(R.id.compare_partial_layout, 26);
    VIEWS_WITH_IDS.put(R.id.compare_partial_icon, 27);
    VIEWS_WITH_IDS.put(R.id.compare_partial_label, 28);
    VIEWS_WITH_IDS.put(R.id.compare_partial_value, 29);
    VIEWS_WITH_IDS.put(R.id.compare_incorrect_layout, 30);
    VIEWS_WITH_IDS.put(R.id.compare_incorrect_icon, 31);
    VIEWS_WITH_IDS.put(R.id.compare_incorrect_label, 32);
    VIEWS_WITH_IDS.put(R.id.compare_incorrect_value, 33);
    VIEWS_WITH_IDS.put(R.id.t_score_text, 34);
    VIEWS_WITH_IDS.put(R.id.graph_text, 35);
    VIEWS_WITH_IDS.put(R.id.first_graph_image, 36);
    VIEWS_WITH_IDS.put(R.id.first_graph_text, 37);
    VIEWS_WITH_IDS.put(R.id.zero_label, 38);
    VIEWS_WITH_IDS.put(R.id.one_label, 39);
    VIEWS_WITH_IDS.put(R.id.two_label, 40);
    VIEWS_WITH_IDS.put(R.id.legend_layout, 41);
    VIEWS_WITH_IDS.put(R.id.tooltip_icon, 42);
    VIEWS_WITH_IDS.put(R.id.tooltip_text, 43);
    VIEWS_WITH_IDS.put(R.id.t_score_description, 44);
    VIEWS_WITH_IDS.put(R.id.decorator_view, 45);
    VIEWS_WITH_IDS.put(R.id.drop_down_iv, 46);
  }

  /**
   * Starts with every bit set, so the binding counts as pending from the moment the field is
   * initialised. invalidateAll in the constructor then sets it to 1, and executeBindings clears it
   * to 0.
   */
  private long dirtyFlags = -1;

  public ItemTestAnalysisSingleAttemptQuickStatsBinding(DataBindingComponent bindingComponent, View root) {
    // The length 47 is one more than the highest slot, 46, so slot 0 and slots 1 to 46 from
    // VIEWS_WITH_IDS all fit in the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemTestAnalysisSingleAttemptQuickStatsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing observable is tracked, which matches onFieldChange returning
    // false. Each cast must match the real widget: if slot 2 held a TextView rather than an
    // ImageView, construction would throw ClassCastException.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (ImageView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (View) bindings[9]
        , (View) bindings[10]
        , (View) bindings[11]
        , (View) bindings[12]
        , (View) bindings[13]
        , (View) bindings[14]
        , (ConstraintLayout) bindings[15]
        , (TextView) bindings[16]
        , (ConstraintLayout) bindings[17]
        , (TextView) bindings[18]
        , (ConstraintLayout) bindings[19]
        , (TextView) bindings[20]
        , (ImageView) bindings[21]
        , (ConstraintLayout) bindings[22]
        , (ImageView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[25]
        , (ConstraintLayout) bindings[26]
        , (ImageView) bindings[27]
        , (TextView) bindings[28]
        , (TextView) bindings[29]
        , (ConstraintLayout) bindings[30]
        , (ImageView) bindings[31]
        , (TextView) bindings[32]
        , (TextView) bindings[33]
        , (TextView) bindings[34]
        , (TextView) bindings[35]
        , (ImageView) bindings[36]
        , (TextView) bindings[37]
        , (TextView) bindings[38]
        , (TextView) bindings[39]
        , (TextView) bindings[40]
        , (ConstraintLayout) bindings[41]
        , (ImageView) bindings[42]
        , (TextView) bindings[43]
        , (TextView) bindings[44]
        , (View) bindings[45]
        , (ImageView) bindings[46]
        );
    // Tags the root view with this binding, so DataBindingUtil can later return this same object
    // for the view instead of building another.
    setRootTag(root);
    // Comes after the views are stored and the root is tagged, so the rebind it schedules acts on
    // a fully wired binding.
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
    // The flag is set under the lock, but requestRebind is called outside it, so scheduling never
    // runs while holding this binding's monitor.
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
