/*
 * Holds five ImageViews, star1 to star5, looked up by id in an inflated layout. The private
 * constructor casts the array slots into fields, tags the root with this binding and invalidates
 * it. The only state is dirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class LessonRatingItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * star1 to star5 take slots 1 to 5 in order, and the constructor reads them back by the same
   * numbers.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.star1, 1);
    VIEWS_WITH_IDS.put(R.id.star2, 2);
    VIEWS_WITH_IDS.put(R.id.star3, 3);
    VIEWS_WITH_IDS.put(R.id.star4, 4);
    VIEWS_WITH_IDS.put(R.id.star5, 5);
  }

  public final ImageView star1;
  public final ImageView star2;
  public final ImageView star3;
  public final ImageView star4;
  public final ImageView star5;

  private long dirtyFlags = -1;

  public LessonRatingItemBinding(DataBindingComponent bindingComponent, View root) {
    // 6 slots hold indices 1 to 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private LessonRatingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // A view at a star id that is not an ImageView makes the cast throw; a missing id leaves the
    // field null.
    this.star1 = (ImageView) bindings[1];
    this.star2 = (ImageView) bindings[2];
    this.star3 = (ImageView) bindings[3];
    this.star4 = (ImageView) bindings[4];
    this.star5 = (ImageView) bindings[5];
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
      // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
