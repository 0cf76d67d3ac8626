/*
 * Binds the learn fragment layout: a recycler, a spacer, a loading view, a shimmer layout and an
 * included empty-view layout. All of them are handed to the FragmentLearnBinding superclass rather
 * than stored in fields here. The include has its own LayoutExamScreenEmptyViewBinding, and each
 * of invalidateAll, hasPendingBindings and executeBindings handles this binding's flag before
 * forwarding to it.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class LearnFragmentBinding extends appbinding.FragmentLearnBinding {
  /**
   * Has six entries to match the six binding slots. The include below sits under the root, index
   * 0, and is stored in slot 5.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);
  static {
    INCLUDES.setIncludes(0,
        new String[] {"layout_exam_screen_empty_view"},
        new int[] {5},
        new int[] {R.layout.layout_exam_screen_empty_view});
  }
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.recycler, 1);
    VIEWS_WITH_IDS.put(R.id.space2, 2);
    VIEWS_WITH_IDS.put(R.id.loading_layout, 3);
    VIEWS_WITH_IDS.put(R.id.shimmer_layout_learn, 4);
  }

  private long dirtyFlags = -1;

  public LearnFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private LearnFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in its own parameter order, not slot order: loading_layout
    // (3) first, then recycler (1), shimmer (4), space2 (2) and the include (5).
    super(bindingComponent, root, 0
        , (View) bindings[3]
        , (RecyclerView) bindings[1]
        , (ShimmerFrameLayout) bindings[4]
        , (View) bindings[2]
        , (LayoutExamScreenEmptyViewBinding) bindings[5]
        );
    // Makes this binding the include's container, so rebinds the empty view requests go through
    // this binding.
    setContainedBinding(this.emptyView);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    executeBindingsOn(emptyView);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // When this flag is clear, the included binding's pending state decides the result.
    return emptyView.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    emptyView.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
