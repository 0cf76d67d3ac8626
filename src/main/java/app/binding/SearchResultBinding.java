/*
 * Maps the search result layout into SearchResultBaseBinding and keeps a single rebind flag.
 * mapBindings fills eight slots. Slots 0 and 1, the root layout and the content frame, are found
 * by their binding tags, and slots 2 to 7 by the ids below. After mapping, both tagged views have
 * their tags cleared and the binding is stored on the root.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dornerio.study_module.R;

public class SearchResultBinding extends SearchResultBaseBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Ids start at 2 because slots 0 and 1 are taken by the tagged views.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.toolbar, 2);
    VIEWS_WITH_IDS.put(R.id.includeNetworkStates, 3);
    VIEWS_WITH_IDS.put(R.id.no_result, 4);
    VIEWS_WITH_IDS.put(R.id.searchResult, 5);
    VIEWS_WITH_IDS.put(R.id.search_result_tl, 6);
    VIEWS_WITH_IDS.put(R.id.search_result_vp, 7);
  }

  // views
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;
  public SearchResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }
  private SearchResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[3]
        , (View) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (FrameLayout) bindings[1]
        , (TabLayout) bindings[6]
        , (ViewPager2) bindings[7]
        , (View) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The content frame was found by its tag, like the root, so its tag is cleared too.
    this.contentFrame.setTag(null);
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

  /**
   * Sets the flag to 1 under the lock. requestRebind then schedules executeBindings, which sets
   * the flag back to 0.
   */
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
