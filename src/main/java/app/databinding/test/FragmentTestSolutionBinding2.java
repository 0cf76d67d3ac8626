/*
 * Concrete binding for the solution layout. It maps a six-slot tree, with the root in slot 0 and
 * the five id views in slots 1 to 5. It hands the casts straight to the abstract parent's
 * constructor, which stores them as public fields. After that it clears the root tag and
 * invalidates. The layout has no variables, so each rebind only resets the dirty flag.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.test.R;

public class FragmentTestSolutionBinding2 extends FragmentTestSolutionBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Ids are used as the layout declares them, in both snake case and camel case. Each slot number
   * matches a parameter position in the super call.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.bottom_questions_rv, 1);
    VIEWS_WITH_IDS.put(R.id.btnHeaderOpenPdf, 2);
    VIEWS_WITH_IDS.put(R.id.maskCheckRecyclerView, 3);
    VIEWS_WITH_IDS.put(R.id.overlayContainer, 4);
    VIEWS_WITH_IDS.put(R.id.sectionFilterItem, 5);
  }

  private long dirtyFlags = -1;
  public FragmentTestSolutionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentTestSolutionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts happen inside the super call because the fields are final in the parent and can
    // only be set there. Slot 5 stays a plain View.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        , (TextView) bindings[2]
        , (RecyclerView) bindings[3]
        , (LinearLayout) bindings[4]
        , (View) bindings[5]
        );
    root.setTag(null);
    setRootTag(root);
    // Marks the binding dirty, so hasPendingBindings is true until the first rebind runs.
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
    return false;
  }
}
