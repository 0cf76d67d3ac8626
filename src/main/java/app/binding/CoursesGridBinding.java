/*
 * Binds a card layout holding a tab strip and a pager to typed view references and keeps the
 * rebind flag for it. The public constructor asks ViewDataBinding.mapBindings for four view slots
 * from the inflated root. The private constructor then casts each slot and hands it to
 * TabPagerCardBinding. The binding has no variables, so invalidateAll, executeBindings and
 * hasPendingBindings only raise, clear and test one flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dornerio.study_module.R;
import com.dornerio.tbapp.libs.utils.NestedScrollableHost;

public class CoursesGridBinding extends TabPagerCardBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps layout ids to slots in the array mapBindings returns. Slot 0 is left for the root card,
   * which mapBindings finds by its binding tag rather than by id.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.courses_fl, 1);
    VIEWS_WITH_IDS.put(R.id.gridCardWithBorderVp, 2);
    VIEWS_WITH_IDS.put(R.id.gridCardWithBorderTl, 3);
  }

  /**
   * Starts at -1, with every bit set, so the binding reads as dirty before invalidateAll narrows
   * it to 1. It is read and written only under the lock on this.
   */
  private long dirtyFlags = -1;
  public CoursesGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  private CoursesGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the order the base constructor expects, not in slot order: host 1, tabs
    // 3, pager 2, card 0.
    super(bindingComponent, root, 0
        , (NestedScrollableHost) bindings[1]
        , (TabLayout) bindings[3]
        , (ViewPager2) bindings[2]
        , (CardView) bindings[0]
        );
    // Clears the binding tag that let mapBindings locate the root card; the tag is not needed once
    // the reference is held.
    this.cardView.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings pass.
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
