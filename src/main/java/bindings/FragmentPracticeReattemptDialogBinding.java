/*
 * Feeds a confirm view and three text views from a dialog layout into its superclass, and holds no
 * bound data. The constructor maps five slots, passes slots 1 to 4 in order, tags the root and
 * invalidates; executeBindings then only zeroes the flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class FragmentPracticeReattemptDialogBinding extends databinding.ReattemptDialogBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // click_confirm is slot 1 and is passed as a plain View; the other three are passed as
    // TextViews.
    VIEWS_WITH_IDS.put(R.id.click_confirm, 1);
    VIEWS_WITH_IDS.put(R.id.text_confirm_text, 2);
    VIEWS_WITH_IDS.put(R.id.text_heading, 3);
    VIEWS_WITH_IDS.put(R.id.text_sub_heading, 4);
  }

  private long dirtyFlags = -1;

  public FragmentPracticeReattemptDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentPracticeReattemptDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // The root's prior tag is cleared so that setRootTag can store this binding on it.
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
    // A false result means executeBindings has run since the last invalidateAll.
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
