/*
 * Binds a course-listing fragment layout of eight views found by id: a content area; course,
 * enrolled and filter lists; an empty view; a filter button; a no-data layout; and a shimmer
 * container. mapBindings fills a nine-slot array, and the private constructor casts each slot and
 * passes them in order to the superclass. The remaining overrides only keep a single dirty bit
 * under the instance lock.
 */
package superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.superbinding.GalraVelCourseBinding;

import com.dornerio.tbapp.bralara.R;


public class FragmentGalraVelCourseBinding extends GalraVelCourseBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.content_layout, 1);
    VIEWS_WITH_IDS.put(R.id.courses_rv, 2);
    VIEWS_WITH_IDS.put(R.id.empty_view, 3);
    VIEWS_WITH_IDS.put(R.id.enrolled_rv, 4);
    VIEWS_WITH_IDS.put(R.id.filter_button, 5);
    VIEWS_WITH_IDS.put(R.id.filter_rv, 6);
    VIEWS_WITH_IDS.put(R.id.no_data_layout, 7);
    VIEWS_WITH_IDS.put(R.id.shimmer_layout, 8);
  }

  private long dirtyFlags = -1;
  public FragmentGalraVelCourseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root at 0 plus the ids numbered 1 to 8. For example, courses_rv arrives at
    // bindings[2].
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentGalraVelCourseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the id numbering, so renumbering VIEWS_WITH_IDS means reordering
    // these casts to match.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (View) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (View) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (View) bindings[7]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[8]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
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
    // Nothing is observed, since the superclass was given zero local fields, so no field change
    // can trigger a rebind here.
    return false;
  }

}
