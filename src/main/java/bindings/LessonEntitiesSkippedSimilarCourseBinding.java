/*
 * Caches a details View, a banner ImageView and a Button from an inflated layout, and holds an
 * optional StyleableViewModel in mModel. Construction resolves the views by id, tags the root with
 * this binding and calls invalidateAll. A new model or a full invalidation sets dirtyFlags and
 * requests a rebind, and executeBindings resets the flags to zero.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.base_course.R;
import com.dornerio.tbapp.models.masterclassmodule.StyleableViewModel;

public class LessonEntitiesSkippedSimilarCourseBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.details_view, 1);
    VIEWS_WITH_IDS.put(R.id.iv_banner, 2);
    VIEWS_WITH_IDS.put(R.id.cta_button, 3);
  }

  public final View detailsView;
  public final ImageView ivBanner;
  public final Button ctaButton;
  protected StyleableViewModel mModel;

  /**
   * Starts at -1, with all 64 bits set, so the binding counts as pending even before invalidateAll
   * runs.
   */
  private long dirtyFlags = -1;

  public LessonEntitiesSkippedSimilarCourseBinding(DataBindingComponent bindingComponent, View root) {
    // 4 slots cover indices 1 to 3 from VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private LessonEntitiesSkippedSimilarCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.detailsView = (View) bindings[1];
    this.ivBanner = (ImageView) bindings[2];
    this.ctaButton = (Button) bindings[3];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public StyleableViewModel getModel() {
    return mModel;
  }

  public void setModel(StyleableViewModel model) {
    this.mModel = model;
    // Bit 0x1 is set under the same lock that executeBindings and hasPendingBindings use, so this
    // read-modify-write of the flags cannot interleave with their access.
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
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
