/*
 * Binds a faculty pitch card of eleven id-mapped views, including a ConstraintLayout card, title
 * and price texts, a RecyclerView of courses, and a view-all text with an arrow image. mapBindings
 * fills a 12-slot array in one walk of the tree. The private constructor copies each slot into a
 * final field, tags the root and marks itself dirty. No variables are declared, so executeBindings
 * only clears the flag, and callers fill the course list and texts through the public fields.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class LayoutSuperpitchFacultyBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slot numbers run from 1 for norve_ra_card to 11 for view_all_courses_arrow. Eleven views plus
   * the root slot give the 12 passed to mapBindings.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.norve_ra_card, 1);
    VIEWS_WITH_IDS.put(R.id.pitch_header, 2);
    VIEWS_WITH_IDS.put(R.id.pitch_title, 3);
    VIEWS_WITH_IDS.put(R.id.pitch_subtitle, 4);
    VIEWS_WITH_IDS.put(R.id.price_text, 5);
    VIEWS_WITH_IDS.put(R.id.pitch_button, 6);
    VIEWS_WITH_IDS.put(R.id.courses_title, 7);
    VIEWS_WITH_IDS.put(R.id.courses_included_text, 8);
    VIEWS_WITH_IDS.put(R.id.courses_recycler_view, 9);
    VIEWS_WITH_IDS.put(R.id.view_all_courses, 10);
    VIEWS_WITH_IDS.put(R.id.view_all_courses_arrow, 11);
  }

  public final ConstraintLayout norveRaCard;
  public final LinearLayout pitchHeader;
  public final TextView pitchTitle;
  public final TextView pitchSubtitle;
  public final TextView priceText;
  public final TextView pitchButton;
  public final TextView coursesTitle;
  public final TextView coursesIncludedText;
  public final RecyclerView coursesRecyclerView;
  public final TextView viewAllCourses;
  public final ImageView viewAllCoursesArrow;

  private long dirtyFlags = -1;

  public LayoutSuperpitchFacultyBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutSuperpitchFacultyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must agree with the view class the layout uses under that id, or construction
    // throws ClassCastException. An id missing from the tree leaves its field null.
    this.norveRaCard = (ConstraintLayout) bindings[1];
    this.pitchHeader = (LinearLayout) bindings[2];
    this.pitchTitle = (TextView) bindings[3];
    this.pitchSubtitle = (TextView) bindings[4];
    this.priceText = (TextView) bindings[5];
    this.pitchButton = (TextView) bindings[6];
    this.coursesTitle = (TextView) bindings[7];
    this.coursesIncludedText = (TextView) bindings[8];
    this.coursesRecyclerView = (RecyclerView) bindings[9];
    this.viewAllCourses = (TextView) bindings[10];
    this.viewAllCoursesArrow = (ImageView) bindings[11];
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
    // Schedules a later executeBindings. A second invalidateAll before that pass runs only
    // rewrites the same 0x1 bit.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
