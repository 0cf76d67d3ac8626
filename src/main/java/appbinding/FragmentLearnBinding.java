package appbinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/** The views of learn_fragment; its empty view is an included layout whose binding is not written yet. */
public abstract class FragmentLearnBinding extends ViewDataBinding {
  public final View loadingLayout;
  public final RecyclerView recycler;
  public final ShimmerFrameLayout shimmerLayoutLearn;
  public final View space2;

  protected FragmentLearnBinding(Object bindingComponent, View root, int localFieldCount,
      View loadingLayout,
      RecyclerView recycler,
      ShimmerFrameLayout shimmerLayoutLearn,
      View space2) {
    super(bindingComponent, root, localFieldCount);
    this.loadingLayout = loadingLayout;
    this.recycler = recycler;
    this.shimmerLayoutLearn = shimmerLayoutLearn;
    this.space2 = space2;
  }
}
