/*
 * Holds final references to the id-tagged containers, tab strip and pager of a search screen. The
 * constructor maps the layout into a seven-slot array, copies slots 1 to 6 into the fields, clears
 * the tag on slot 0 and then tags the root. The rest of the class only keeps a dirty flag, because
 * no expressions are bound.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.dornerio.tbapp.R;

public class FragmentCourseSearchBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * The slot numbers here are the indices the constructor reads back; for example, R.id.pager
   * lands in slot 3 and becomes the pager field.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.search_results_container, 1);
    VIEWS_WITH_IDS.put(R.id.tab_layout, 2);
    VIEWS_WITH_IDS.put(R.id.pager, 3);
    VIEWS_WITH_IDS.put(R.id.next_activity_UI, 4);
    VIEWS_WITH_IDS.put(R.id.no_results_container, 5);
    VIEWS_WITH_IDS.put(R.id.progress_container, 6);
  }

  public final LinearLayout searchResultsContainer;
  public final TabLayout tabLayout;
  public final ViewPager2 pager;
  public final LinearLayout nextActivityUI;
  public final LinearLayout noResultsContainer;
  public final FrameLayout progressContainer;

  private long dirtyFlags = -1;

  public FragmentCourseSearchBinding(DataBindingComponent bindingComponent, View root) {
    // Seven slots: six from the id table plus slot 0, which the constructor casts to FrameLayout,
    // so a different view type there throws ClassCastException.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentCourseSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.searchResultsContainer = (LinearLayout) bindings[1];
    this.tabLayout = (TabLayout) bindings[2];
    this.pager = (ViewPager2) bindings[3];
    this.nextActivityUI = (LinearLayout) bindings[4];
    this.noResultsContainer = (LinearLayout) bindings[5];
    this.progressContainer = (FrameLayout) bindings[6];
    ((FrameLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view so the binding can be looked up from that view later.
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
    // No local fields were registered (count 0 in the super call), so false is returned.
    return false;
  }
}
