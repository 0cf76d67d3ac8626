package appbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import bindings.LayoutExamScreenEmptyViewBinding;

/**
 * The views of learn_fragment under the learn exam screen's names (loadingLayout,
 * shimmerLayoutLearn); the exam select tab's names are the base's, on the same views.
 */
public abstract class FragmentLearnBinding extends app.databinding.FragmentLearnBinding {
  public final View loadingLayout;
  public final ShimmerFrameLayout shimmerLayoutLearn;

  protected FragmentLearnBinding(Object bindingComponent, View root, int localFieldCount,
      View loadingLayout,
      RecyclerView recycler,
      ShimmerFrameLayout shimmerLayoutLearn,
      View space2,
      LayoutExamScreenEmptyViewBinding emptyView) {
    super(bindingComponent, root, localFieldCount, recycler, loadingLayout, shimmerLayoutLearn, space2, emptyView);
    this.loadingLayout = loadingLayout;
    this.shimmerLayoutLearn = shimmerLayoutLearn;
  }
}
