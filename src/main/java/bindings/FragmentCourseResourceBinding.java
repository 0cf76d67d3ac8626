/*
 * Maps a layout's pager, tab strip and placeholder view into the superclass fields and runs a
 * binding cycle with no expressions to evaluate. The static table fixes each view's slot. The
 * constructor casts those slots in the order the superclass takes them, and the dirty flag alone
 * records whether a rebind is pending.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class FragmentCourseResourceBinding extends app.databinding.FragmentCourseResourceBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    // The table fills slots 1 to 3, which is why mapBindings below is asked for 4 slots, including
    // slot 0.
    VIEWS_WITH_IDS.put(R.id.pager, 1);
    VIEWS_WITH_IDS.put(R.id.tabs, 2);
    VIEWS_WITH_IDS.put(R.id.view_pager_placeholder, 3);
  }

  private long dirtyFlags = -1;

  public FragmentCourseResourceBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentCourseResourceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's type in the layout, or construction fails with
    // ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.viewpager2.widget.ViewPager2) bindings[1]
        , (com.google.android.material.tabs.TabLayout) bindings[2]
        , (View) bindings[3]
        );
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
