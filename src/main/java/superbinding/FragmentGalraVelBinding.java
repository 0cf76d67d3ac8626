/*
 * Binds a layout that pairs a tab layout with a view pager. Both are found by id, cast and given
 * to the superclass, after which the binding only tracks whether a rebind is due. Construction
 * ends by marking itself dirty and scheduling that pass.
 */
package superbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.bralara.R;

public class FragmentGalraVelBinding extends app.superbinding.FragmentGalraVelBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.galra_vel_tl, 1);
    VIEWS_WITH_IDS.put(R.id.galra_vel_vp, 2);
  }


  private long dirtyFlags = -1;

  public FragmentGalraVelBinding(DataBindingComponent bindingComponent, View root) {
    // The slot count 3 is the root plus the two ids above. Adding an id to VIEWS_WITH_IDS means
    // raising this count too.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentGalraVelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.tabs.TabLayout) bindings[1]
        , (androidx.viewpager2.widget.ViewPager2) bindings[2]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions are bound, so a pass only resets the flag that hasPendingBindings reads.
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
