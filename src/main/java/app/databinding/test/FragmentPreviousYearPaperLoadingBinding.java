/*
 * Binds a layout of five views found by id and hands them to the PdfLoadingBinding constructor,
 * with no variables or expressions to evaluate. The public constructor has mapBindings walk the
 * root and fill a six-slot array: slot 0 is the root and slots 1 to 5 are the views listed in
 * VIEWS_WITH_IDS. The private constructor casts those slots in order and passes them to the
 * superclass. The dirty flag only records whether a first binding pass is still due.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class FragmentPreviousYearPaperLoadingBinding extends PdfLoadingBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each view id to its array slot, and the slot numbers must match the casts in the private
   * constructor. For example, progress_indicator at 5 becomes bindings[5], the fifth view argument
   * passed up.
   */
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.content_container, 1);
    VIEWS_WITH_IDS.put(R.id.download_image, 2);
    VIEWS_WITH_IDS.put(R.id.download_progress_text, 3);
    VIEWS_WITH_IDS.put(R.id.pdf_ready_text, 4);
    VIEWS_WITH_IDS.put(R.id.progress_indicator, 5);
  }

  private long dirtyFlags = -1;
  public FragmentPreviousYearPaperLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentPreviousYearPaperLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (View) bindings[5]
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
    return false;
  }

}
