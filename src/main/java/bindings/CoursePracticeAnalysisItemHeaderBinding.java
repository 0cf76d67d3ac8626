/*
 * Binds the practice analysis header. It locates eight views through the id table and passes them,
 * in slot order, to the PracticeHeaderBinding constructor. No variables are bound, so
 * executeBindings only clears the flag that invalidateAll set, and these views are never written
 * here.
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

public class CoursePracticeAnalysisItemHeaderBinding extends PracticeHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slots 1 to 8 fix the order of the superclass arguments: four text views, the info image, the
   * info LinearLayout, the marks info text and the close image. mapBindings is asked for 9 slots
   * so that index 8 exists.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.title_tv, 1);
    VIEWS_WITH_IDS.put(R.id.subtitle_tv, 2);
    VIEWS_WITH_IDS.put(R.id.obtained_marks_tv, 3);
    VIEWS_WITH_IDS.put(R.id.total_marks_tv, 4);
    VIEWS_WITH_IDS.put(R.id.img_info, 5);
    VIEWS_WITH_IDS.put(R.id.info_layout, 6);
    VIEWS_WITH_IDS.put(R.id.marks_info_tv, 7);
    VIEWS_WITH_IDS.put(R.id.img_close, 8);
  }

  /**
   * Separate from any state in PracticeHeaderBinding. It starts as all ones and is set to 1 by
   * invalidateAll in the constructor.
   */
  private long dirtyFlags = -1;

  public CoursePracticeAnalysisItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private CoursePracticeAnalysisItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's type in the layout; a different type under one of these ids
    // would throw ClassCastException during construction.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[7]
        , (ImageView) bindings[8]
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
    // Always returns false, because no observable field is registered for this binding.
    return false;
  }
}
