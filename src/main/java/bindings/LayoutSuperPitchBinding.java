/*
 * Binds a pitch layout of ten id-mapped views: a header container, heading, subtitle and price
 * texts, a ComposeView, an explore text, a goal heading, a details container and two count texts.
 * The public constructor has mapBindings walk the tree once and fill an 11-slot array. The private
 * constructor casts each slot into its public field, tags the root and marks itself dirty. No
 * variables are bound, so executeBindings only resets the flag and callers fill the views through
 * the fields.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class LayoutSuperPitchBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Each id's number is its slot: pitch_header lands in slot 1 and study_material_text in slot 10.
   * The array therefore needs 11 entries, with slot 0 for the root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.pitch_header, 1);
    VIEWS_WITH_IDS.put(R.id.heading_text, 2);
    VIEWS_WITH_IDS.put(R.id.pitch_subtitle, 3);
    VIEWS_WITH_IDS.put(R.id.price_text, 4);
    VIEWS_WITH_IDS.put(R.id.faculty_compose_view, 5);
    VIEWS_WITH_IDS.put(R.id.explore_button, 6);
    VIEWS_WITH_IDS.put(R.id.goal_heading_text, 7);
    VIEWS_WITH_IDS.put(R.id.pitch_details_view, 8);
    VIEWS_WITH_IDS.put(R.id.courses_count_text, 9);
    VIEWS_WITH_IDS.put(R.id.study_material_text, 10);
  }

  public final LinearLayout pitchHeader;
  public final TextView headingText;
  public final TextView pitchSubtitle;
  public final TextView priceText;
  public final ComposeView facultyComposeView;
  public final TextView exploreButton;
  public final TextView goalHeadingText;
  public final LinearLayout pitchDetailsView;
  public final TextView coursesCountText;
  public final TextView studyMaterialText;

  private long dirtyFlags = -1;

  public LayoutSuperPitchBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutSuperPitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the slot numbers above. A view of another class under that id throws
    // ClassCastException here, and an id absent from the tree leaves its field null.
    this.pitchHeader = (LinearLayout) bindings[1];
    this.headingText = (TextView) bindings[2];
    this.pitchSubtitle = (TextView) bindings[3];
    this.priceText = (TextView) bindings[4];
    this.facultyComposeView = (ComposeView) bindings[5];
    this.exploreButton = (TextView) bindings[6];
    this.goalHeadingText = (TextView) bindings[7];
    this.pitchDetailsView = (LinearLayout) bindings[8];
    this.coursesCountText = (TextView) bindings[9];
    this.studyMaterialText = (TextView) bindings[10];
    root.setTag(null);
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
