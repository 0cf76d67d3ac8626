/*
 * Maps a recycler, a spacer, a loading view, a shimmer layout and an included empty-view layout
 * into public fields, and passes only the recycler to the superclass constructor. The include has
 * its own LayoutExamScreenEmptyViewBinding. Each of this binding's invalidateAll,
 * hasPendingBindings and executeBindings handles the local flag before forwarding to that include.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The binding of learn_super_fragment. It extends the one NorveRaViewHolder reads, whose list
 * (vPlans) is the layout's recycler.
 */
public class LearnSuperFragmentBinding2 extends app.databinding.LearnSuperFragmentBinding {
  /**
   * Sized to the six slots. The one include, under root index 0, is bound into slot 5.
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
    // Slot 4 is filled only if the layout uses the id shimmer_layout. An id absent from the tree
    // leaves shimmerLayout null.
    VIEWS_WITH_IDS.put(R.id.shimmer_layout, 4);
  }

  public final RecyclerView recycler;
  public final View space2;
  public final View loadingLayout;
  public final ShimmerFrameLayout shimmerLayout;
  public final LayoutExamScreenEmptyViewBinding emptyView;

  private long dirtyFlags = -1;

  public LearnSuperFragmentBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private LearnSuperFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass receives the same RecyclerView object from slot 1 that recycler holds on the
    // next line.
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
    this.recycler = (RecyclerView) bindings[1];
    this.space2 = (View) bindings[2];
    this.loadingLayout = (View) bindings[3];
    this.shimmerLayout = (ShimmerFrameLayout) bindings[4];
    this.emptyView = (LayoutExamScreenEmptyViewBinding) bindings[5];
    // Makes this binding the container of the empty-view binding, so rebinds that the child
    // requests go through this binding.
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
    // When this binding is clean, the included binding's pending state decides the result.
    return emptyView.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    if (emptyView != null) emptyView.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
