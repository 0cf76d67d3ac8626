/*
 * Holds ten views from an inflated layout: TextViews, ImageViews, a ConstraintLayout, a
 * LinearLayout, a FrameLayout, a ProgressBar and a plain View. The public constructor finds them
 * through VIEWS_WITH_IDS, and the private one casts each array slot to its field's type, attaches
 * this binding to the root and invalidates it. There is no model and no observable field, so
 * dirtyFlags, guarded by the instance lock, is the only changing state. invalidateAll sets it and
 * executeBindings clears it.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class LessonItemNotesBinding2 extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slots run 1 to 10 in declaration order, and the constructor's casts depend on the same
   * numbers, so both must change together.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.item_layout, 1);
    VIEWS_WITH_IDS.put(R.id.title_text, 2);
    VIEWS_WITH_IDS.put(R.id.status_image, 3);
    VIEWS_WITH_IDS.put(R.id.entity_position_text, 4);
    VIEWS_WITH_IDS.put(R.id.connector_line, 5);
    VIEWS_WITH_IDS.put(R.id.cta_layout, 6);
    VIEWS_WITH_IDS.put(R.id.cta_text, 7);
    VIEWS_WITH_IDS.put(R.id.cta_image, 8);
    VIEWS_WITH_IDS.put(R.id.auto_start_layout, 9);
    VIEWS_WITH_IDS.put(R.id.auto_start_progress, 10);
  }

  public final ConstraintLayout itemLayout;
  public final TextView titleText;
  public final ImageView statusImage;
  public final TextView entityPositionText;
  public final View connectorLine;
  public final LinearLayout ctaLayout;
  public final TextView ctaText;
  public final ImageView ctaImage;
  public final FrameLayout autoStartLayout;
  public final ProgressBar autoStartProgress;

  private long dirtyFlags = -1;

  public LessonItemNotesBinding2(DataBindingComponent bindingComponent, View root) {
    // 11 is ten mapped views plus one, which matches the highest slot, 10.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
  }

  private LessonItemNotesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // If the view under an id is not of the cast type, this throws ClassCastException. An id
    // absent from the layout leaves its slot null, so the field is null.
    this.itemLayout = (ConstraintLayout) bindings[1];
    this.titleText = (TextView) bindings[2];
    this.statusImage = (ImageView) bindings[3];
    this.entityPositionText = (TextView) bindings[4];
    this.connectorLine = (View) bindings[5];
    this.ctaLayout = (LinearLayout) bindings[6];
    this.ctaText = (TextView) bindings[7];
    this.ctaImage = (ImageView) bindings[8];
    this.autoStartLayout = (FrameLayout) bindings[9];
    this.autoStartProgress = (ProgressBar) bindings[10];
    root.setTag(null);
    setRootTag(root);
    // Runs last, so every field is assigned before a rebind is requested.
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
