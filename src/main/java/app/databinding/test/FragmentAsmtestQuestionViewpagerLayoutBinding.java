/*
 * Binds a drawer screen that holds a tab layout, a loading indicator, a content frame with a
 * ViewPager2, and three included layouts: a toolbar, an error state and a no-network state.
 * mapBindings fills a nine-slot array. Slot 0 is the root DrawerLayout, slot 1 an unnamed
 * container holding the includes, slots 2 to 4 the included bindings and slots 5 to 8 the named
 * views. The three included bindings become children of this one and are rebound on each pass.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.EmptyStateErrorBinding;
import app.databinding.EmptyStateNoNetworkBinding;
import com.dornerio.tbapp.test.R;
import com.google.android.material.tabs.TabLayout;

public class FragmentAsmtestQuestionViewpagerLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  static {
    // Nine entries, matching the size of the binding array.
    INCLUDES = new ViewDataBinding.IncludedLayouts(9);
    // Index 1, not 0, is given as the parent, so the three includes are expected inside the view
    // at slot 1 rather than directly under the root.
    INCLUDES.setIncludes(1, new String[] {"include_asm_test_toolbar_layout", "empty_state_error", "empty_state_no_network"}, new int[] {2, 3, 4}, new int[] {R.layout.include_asm_test_toolbar_layout, R.layout.empty_state_error, R.layout.empty_state_no_network});
  }

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.tab_layout, 5);
    VIEWS_WITH_IDS.put(R.id.loading_indicator, 6);
    VIEWS_WITH_IDS.put(R.id.content_layout, 7);
    VIEWS_WITH_IDS.put(R.id.view_pager, 8);
  }

  public final FrameLayout contentLayout;

  public final DrawerLayout drawerLayout;

  public final EmptyStateErrorBinding errorState;

  public final ProgressBar loadingIndicator;

  public final EmptyStateNoNetworkBinding noNetworkState;

  public final TabLayout tabLayout;

  public final IncludeAsmTestToolbarLayoutBinding toolbarLayout;

  public final ViewPager2 viewPager;

  private long dirtyFlags = -1;
  public FragmentAsmtestQuestionViewpagerLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentAsmtestQuestionViewpagerLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // IncludeAsmTestToolbarLayoutBinding resolves from this package, unlike the two empty-state
    // bindings imported from app.databinding.
    this.toolbarLayout = (IncludeAsmTestToolbarLayoutBinding) bindings[2];
    this.errorState = (EmptyStateErrorBinding) bindings[3];
    this.noNetworkState = (EmptyStateNoNetworkBinding) bindings[4];
    this.tabLayout = (TabLayout) bindings[5];
    this.loadingIndicator = (ProgressBar) bindings[6];
    this.contentLayout = (FrameLayout) bindings[7];
    this.viewPager = (ViewPager2) bindings[8];
    ((View) bindings[1]).setTag(null);
    // Slot 0 is the root view, so drawerLayout and root refer to the same view.
    this.drawerLayout = (DrawerLayout) bindings[0];
    this.drawerLayout.setTag(null);
    setContainedBinding(this.toolbarLayout);
    setContainedBinding(this.errorState);
    setContainedBinding(this.noNetworkState);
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
    // Child bindings run in the order toolbar, error state, no-network state.
    executeBindingsOn(toolbarLayout);
    executeBindingsOn(errorState);
    executeBindingsOn(noNetworkState);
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
