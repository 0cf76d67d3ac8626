/*
 * Binds the test-attempt layout. It has a drawer root and a container in slot 1 that holds three
 * included layouts: a toolbar, an error state and a no-network state. It also has nine views found
 * by id: a tab strip, a progress bar, a pager, three buttons, a calculator card and a tooltip row
 * with its text. The public constructor has mapBindings walk the tree into a 14-slot array. The
 * private constructor casts each slot into a final field, clears tags, registers the included
 * bindings and marks everything dirty. Later rebinds only reset the flag and forward to the three
 * included bindings.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.EmptyStateErrorBinding;
import app.databinding.EmptyStateNoNetworkBinding;
import app.databinding.ToolbarTestQuizBinding;
import com.dornerio.tbapp.test.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public class FragmentTestAttemptVpBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  static {
    // The array has fourteen slots: 0 is the drawer root, 1 its container, 2 to 4 the included
    // layouts and 5 to 13 the id views. This count must equal the size passed to mapBindings.
    INCLUDES = new ViewDataBinding.IncludedLayouts(14);
    // The includes belong to the view in slot 1. The three arrays are parallel, so the i-th layout
    // name, slot and layout resource go together; for example, empty_state_error lands in slot 3
    // and becomes errorState.
    INCLUDES.setIncludes(1, new String[] {"toolbar_test_quiz", "empty_state_error", "empty_state_no_network"}, new int[] {2, 3, 4}, new int[] {R.layout.toolbar_test_quiz, R.layout.empty_state_error, R.layout.empty_state_no_network});
  }

  /**
   * Maps each view id to its slot in the bindings array. The constructor casts by these numbers,
   * so changing a view's type in the layout means changing the matching cast as well.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.tab_layout, 5);
    VIEWS_WITH_IDS.put(R.id.progress_bar, 6);
    VIEWS_WITH_IDS.put(R.id.view_pager, 7);
    VIEWS_WITH_IDS.put(R.id.clear, 8);
    VIEWS_WITH_IDS.put(R.id.mark_next_mb, 9);
    VIEWS_WITH_IDS.put(R.id.save_next_mb, 10);
    VIEWS_WITH_IDS.put(R.id.calculator_view, 11);
    VIEWS_WITH_IDS.put(R.id.language_info_tooltip_ll, 12);
    VIEWS_WITH_IDS.put(R.id.tooltip_text_view, 13);
  }

  public final CardView calculatorView;

  public final MaterialButton clear;

  public final DrawerLayout drawerLayout;

  public final EmptyStateErrorBinding errorState;

  public final LinearLayout languageInfoTooltipLl;

  public final MaterialButton markNextMb;

  public final EmptyStateNoNetworkBinding noNetworkState;

  public final ProgressBar progressBar;

  public final MaterialButton saveNextMb;

  public final TabLayout tabLayout;

  public final ToolbarTestQuizBinding toolbar;

  public final TextView tooltipTextView;

  public final ViewPager2 viewPager;

  /**
   * Holds the pending-work bits. It starts at -1, so every bit is set until invalidateAll narrows
   * it to 0x1, and executeBindings resets it to 0.
   */
  private long dirtyFlags = -1;
  public FragmentTestAttemptVpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentTestAttemptVpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes zero local observable fields, which is why onFieldChange has nothing to track.
    super(bindingComponent, root, 0);
    this.toolbar = (ToolbarTestQuizBinding) bindings[2];
    this.errorState = (EmptyStateErrorBinding) bindings[3];
    this.noNetworkState = (EmptyStateNoNetworkBinding) bindings[4];
    this.tabLayout = (TabLayout) bindings[5];
    this.progressBar = (ProgressBar) bindings[6];
    this.viewPager = (ViewPager2) bindings[7];
    this.clear = (MaterialButton) bindings[8];
    this.markNextMb = (MaterialButton) bindings[9];
    this.saveNextMb = (MaterialButton) bindings[10];
    this.calculatorView = (CardView) bindings[11];
    this.languageInfoTooltipLl = (LinearLayout) bindings[12];
    this.tooltipTextView = (TextView) bindings[13];
    ((View) bindings[1]).setTag(null);
    this.drawerLayout = (DrawerLayout) bindings[0];
    this.drawerLayout.setTag(null);
    // Registers each included binding as contained by this one, so each is treated as a child of
    // this binding.
    setContainedBinding(this.toolbar);
    setContainedBinding(this.errorState);
    setContainedBinding(this.noNetworkState);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until the
    // first executeBindings runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    // The flag is read and reset under the same lock that invalidateAll takes. A concurrent
    // invalidation therefore either lands before the reset or sets the flag again afterwards.
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // With no variables of its own, a rebind only drives the included bindings, in toolbar, error,
    // no-network order.
    executeBindingsOn(toolbar);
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
    // Schedules executeBindings for later rather than running it on the spot.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
