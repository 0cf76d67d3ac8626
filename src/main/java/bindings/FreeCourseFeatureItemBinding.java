/*
 * Wraps an inflated feature-card layout so that its card, image and two text views reach the
 * superclass as typed references. No data is bound here, so every rebind only clears the pending
 * flag. The constructor maps the views, ties the root to this binding and then schedules one
 * rebind.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class FreeCourseFeatureItemBinding extends app.coursebinding.FreeCourseFeatureItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    // Each id maps to its slot in the array that mapBindings fills. Slot 0 holds the root, so
    // these four views take slots 1 to 4.
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.feature_card, 1);
    VIEWS_WITH_IDS.put(R.id.feature_image, 2);
    VIEWS_WITH_IDS.put(R.id.long_desc_text, 3);
    VIEWS_WITH_IDS.put(R.id.short_desc_text, 4);
  }


  /**
   * Starting at -1 sets every bit, so hasPendingBindings already reports true before invalidateAll
   * runs.
   */
  private long dirtyFlags = -1;

  public FreeCourseFeatureItemBinding(DataBindingComponent bindingComponent, View root) {
    // The count 5 is one more than the highest slot in VIEWS_WITH_IDS, which leaves room for
    // bindings[4].
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private FreeCourseFeatureItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot numbers above. If the layout gives one of these ids a different
    // view type, construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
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
      // Any non-zero value marks a rebind as pending. requestRebind schedules executeBindings,
      // which sets the flag back to zero.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
