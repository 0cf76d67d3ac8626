/*
 * Binding for more_categories_layout, which declares no variables: it only exposes five views
 * found by id. mapBindings walks the root once and fills a six-slot array, with slots 1 to 5 taken
 * from VIEWS_WITH_IDS. The dirty flag still follows the usual request-and-execute cycle, even
 * though executeBindings has nothing to evaluate.
 */
package com.dornerio.tbapp.onboarding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.onboarding.R;
import com.dornerio.tbapp.onboarding.versionC.util.InterceptTouchSearchView;

public class MoreCategoriesLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps each view id to its slot in the array that mapBindings returns.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.nested_scroll_view, 1);
    VIEWS_WITH_IDS.put(R.id.imageView3, 2);
    VIEWS_WITH_IDS.put(R.id.super_group_name, 3);
    VIEWS_WITH_IDS.put(R.id.exam_category_search_sv, 4);
    VIEWS_WITH_IDS.put(R.id.recycler_view, 5);
  }

  public final NestedScrollView nestedScrollView;
  public final ImageView imageView3;
  public final TextView superGroupName;
  public final InterceptTouchSearchView examCategorySearchSv;
  public final RecyclerView recyclerView;

  /**
   * The flag is never negative after construction, since the constructor calls invalidateAll,
   * which sets it to 1.
   */
  private long dirtyFlags = -1;

  public MoreCategoriesLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private MoreCategoriesLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observable fields watched, so onFieldChange has nothing to react to.
    super(bindingComponent, root, 0);
    this.nestedScrollView = (NestedScrollView) bindings[1];
    this.imageView3 = (ImageView) bindings[2];
    this.superGroupName = (TextView) bindings[3];
    this.examCategorySearchSv = (InterceptTouchSearchView) bindings[4];
    this.recyclerView = (RecyclerView) bindings[5];
    // The layout tag is cleared, and setRootTag then stores this binding on the root so the view
    // can be mapped back to it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind, since there are no expressions to evaluate.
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
      // One bit stands for the whole layout; requestRebind then schedules executeBindings.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
