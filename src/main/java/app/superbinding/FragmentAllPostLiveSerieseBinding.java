package app.superbinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/** The views of fragment_all_post_live_seriese; its empty and no-network states are included layouts whose bindings are not written yet. */
public abstract class FragmentAllPostLiveSerieseBinding extends ViewDataBinding {
  public final ComposeView composeView;
  public final View contentLayout;
  public final RecyclerView recyclerView;
  public final ShimmerFrameLayout shimmerLayout;

  protected FragmentAllPostLiveSerieseBinding(Object bindingComponent, View root, int localFieldCount,
      ComposeView composeView,
      View contentLayout,
      RecyclerView recyclerView,
      ShimmerFrameLayout shimmerLayout) {
    super(bindingComponent, root, localFieldCount);
    this.composeView = composeView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
  }
}
