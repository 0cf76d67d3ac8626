/*
 * Fills the view fields of TestSeriesItemBinding from this layout: five views are found by id and
 * passed to the superclass constructor in slot order. Construction then tags the root and marks
 * the binding dirty, and executeBindings takes and resets the flags without writing to any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemEnrolledTestsBinding extends testseries.databinding.TestSeriesItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Five ids in slots 1 to 5 give the 6-slot request in the constructor.
    VIEWS_WITH_IDS.put(R.id.container, 1);
    VIEWS_WITH_IDS.put(R.id.icon, 2);
    VIEWS_WITH_IDS.put(R.id.progress_bar, 3);
    VIEWS_WITH_IDS.put(R.id.progress_text, 4);
    VIEWS_WITH_IDS.put(R.id.title, 5);
  }

  private long dirtyFlags = -1;

  public ItemEnrolledTestsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemEnrolledTestsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order here (container, icon, progress bar, progress text, title) must match the
    // slot numbers in the map; a mismatch throws ClassCastException.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (ProgressBar) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    // Copy and reset happen under one lock, so an invalidateAll arriving afterwards leaves a fresh
    // nonzero flag for the next pass.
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
