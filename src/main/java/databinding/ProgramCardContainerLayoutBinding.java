/*
 * Binds a program card container: two RecyclerViews found by id, plus an included view-all layout
 * whose own binding is kept as a child. Execution and the pending check are chained to that child,
 * so a rebind of this binding also runs the child's pending bindings.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.bralara.databinding.ItemViewAllFullWidthBinding;

import com.dornerio.tbapp.select.R;

public class ProgramCardContainerLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
  static {
    // Declares that the root, index 0, holds one include, item_view_all_full_width, whose binding
    // mapBindings puts in slot 3; slots 1 and 2 go to the two ids below, giving the 4 slots
    // requested.
    INCLUDES.setIncludes(0,
        new String[] {"item_view_all_full_width"},
        new int[] {3},
        new int[] {R.layout.item_view_all_full_width});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.categories_rv, 1);
    VIEWS_WITH_IDS.put(R.id.programs_rv, 2);
  }

  public final RecyclerView categoriesRv;
  public final RecyclerView programsRv;
  public final ItemViewAllFullWidthBinding viewMoreLayout;


  private long dirtyFlags = -1;

  public ProgramCardContainerLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ProgramCardContainerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.categoriesRv = (RecyclerView) bindings[1];
    this.programsRv = (RecyclerView) bindings[2];
    this.viewMoreLayout = (ItemViewAllFullWidthBinding) bindings[3];
    // Registers the included binding as a child, so its rebind requests go through this binding
    // instead of being scheduled on their own.
    setContainedBinding(this.viewMoreLayout);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    executeBindingsOn(viewMoreLayout);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // True if either this flag or the included binding still has work, so a pending child keeps
    // the whole layout pending.
    return viewMoreLayout.hasPendingBindings();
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
