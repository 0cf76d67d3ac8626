/*
 * Binds a layout with a DrawerLayout root, a toolbar, a TabLayout and a ViewPager2. mapBindings
 * fills four slots: slot 0 holds the root, cast to DrawerLayout, and slots 1 to 3 hold the views
 * with ids toolbar, tab_layout and view_pager. The toolbar slot is a plain view, which the
 * constructor turns into its own binding through ToolbarTestAnalysisSolutionsBinding.bind.
 * INCLUDES is null and no contained bindings are set, so binding passes only clear the flag.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.dornerio.tbapp.test.R;

public class FragmentTestAnalysisSolutionsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.toolbar, 1);
    VIEWS_WITH_IDS.put(R.id.tab_layout, 2);
    VIEWS_WITH_IDS.put(R.id.view_pager, 3);
  }

  public final DrawerLayout drawerLayout;

  public final ToolbarTestAnalysisSolutionsBinding toolbar;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  private long dirtyFlags = -1;
  public FragmentTestAnalysisSolutionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentTestAnalysisSolutionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 is the root itself, so this cast throws at construction if the root is not a
    // DrawerLayout.
    this.drawerLayout = (DrawerLayout) bindings[0];
    // The toolbar binding is built from the view rather than registered as an include, so
    // executeBindings does not run it.
    this.toolbar = ToolbarTestAnalysisSolutionsBinding.bind((View) bindings[1]);
    this.tabLayout = (TabLayout) bindings[2];
    this.viewPager = (ViewPager2) bindings[3];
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
