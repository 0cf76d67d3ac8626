/*
 * Caches a FrameLayout and an ImageView from an inflated layout and keeps an optional
 * StyleableViewModel. The public constructor collects the views by id, and the private one casts
 * them into fields, tags the root with this binding and marks it dirty. setModel and invalidateAll
 * raise bits in dirtyFlags and request a rebind. executeBindings only clears those bits, and
 * hasPendingBindings checks them.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.masterclassmodule.StyleableViewModel;

public class LessonEntitiesSkippedImageviewBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Each id maps to the slot in the bindings array that the private constructor reads back, and
   * slots start at 1.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.image_layout, 1);
    VIEWS_WITH_IDS.put(R.id.lesson_image, 2);
  }

  public final FrameLayout imageLayout;
  public final ImageView lessonImage;
  protected StyleableViewModel mModel;

  private long dirtyFlags = -1;

  public LessonEntitiesSkippedImageviewBinding(DataBindingComponent bindingComponent, View root) {
    // The size 3 must exceed the largest slot, 2, or reading bindings[2] would throw
    // ArrayIndexOutOfBoundsException.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private LessonEntitiesSkippedImageviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.imageLayout = (FrameLayout) bindings[1];
    this.lessonImage = (ImageView) bindings[2];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public StyleableViewModel getModel() {
    return mModel;
  }

  public void setModel(StyleableViewModel model) {
    this.mModel = model;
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
      // 0x3 raises both bit 0x1 and bit 0x2. Any nonzero value keeps hasPendingBindings true until
      // executeBindings runs.
      dirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
