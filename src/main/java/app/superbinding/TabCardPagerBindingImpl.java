/*
 * Finds the tab strip, card and pager in an inflated tab card by id and hands them to the parent's
 * fields. With no layout variables, executeBindings only clears dirtyFlags, which invalidateAll
 * sets and hasPendingBindings reads, all under the object's lock.
 */
package app.superbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.dornerio.tbapp.bralara.R;

public class TabCardPagerBindingImpl extends TabCardPagerBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // These slot numbers must match the cast order passed to super below: 1 is the tab strip, 2
    // the card and 3 the pager.
    VIEWS_WITH_IDS.put(R.id.study_plan_tl, 1);
    VIEWS_WITH_IDS.put(R.id.tabCard, 2);
    VIEWS_WITH_IDS.put(R.id.viewpager, 3);
  }

  private long dirtyFlags = -1;

  public TabCardPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Size 4 fits slots 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private TabCardPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TabLayout) bindings[1]
        , (View) bindings[2]
        , (ViewPager2) bindings[3]
        );
    // Tags the root so that DataBindingUtil.bind on that view later returns this binding.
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
