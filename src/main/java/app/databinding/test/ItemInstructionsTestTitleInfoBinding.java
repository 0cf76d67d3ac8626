/*
 * Holds direct references to three text views of the test title info layout and offers inflate and
 * bind entry points that go through DataBindingUtil. mapBindings walks the view tree once into an
 * array, and the constructor copies slots 1 to 3 into final fields. The instance then marks itself
 * dirty so a rebind is scheduled. executeBindings has no expressions to evaluate and only clears
 * the flag, after which hasPendingBindings reports false.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class ItemInstructionsTestTitleInfoBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.duration_text, 1);
    VIEWS_WITH_IDS.put(R.id.max_marks_text, 2);
    // Each value is the array slot the view lands in. The constructor casts slots 1 to 3 to
    // TextView, so a view of another type under one of these ids throws ClassCastException.
    VIEWS_WITH_IDS.put(R.id.test_name_text, 3);
  }

  public final TextView durationText;
  public final TextView maxMarksText;
  public final TextView testNameText;

  /**
   * Starts at -1, with all bits set, so the object counts as dirty even before the constructor
   * calls invalidateAll.
   */
  private long dirtyFlags = -1;

  public ItemInstructionsTestTitleInfoBinding(DataBindingComponent bindingComponent, View root) {
    // The count 4 covers slot 0 plus the three mapped slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemInstructionsTestTitleInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.durationText = (TextView) bindings[1];
    this.maxMarksText = (TextView) bindings[2];
    this.testNameText = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * With attachToRoot true the inflated view is added to root. With false, root only supplies
   * layout parameters and may be null.
   */
  public static ItemInstructionsTestTitleInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_instructions_test_title_info, root, attachToRoot);
  }

  /**
   * With no parent the inflated view is left unattached, and the caller must add getRoot() to a
   * container itself.
   */
  public static ItemInstructionsTestTitleInfoBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_instructions_test_title_info, null, false);
  }

  /**
   * Expects a view already inflated from this layout. DataBindingUtil returns the binding for it.
   */
  public static ItemInstructionsTestTitleInfoBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }

  @Override
  protected void executeBindings() {
    // The lock keeps this reset from interleaving with invalidateAll, which may run on another
    // thread.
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
    return false;
  }
}
