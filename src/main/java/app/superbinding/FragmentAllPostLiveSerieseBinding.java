/*
 * Holds the views of a screen that pairs a ComposeView with a RecyclerView inside a content
 * layout, plus a shimmer container and two sub-bindings. A subclass finds the views and passes
 * them to the constructor, which stores them in final fields.
 */
package app.superbinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import k00.LayoutMasterclassNoNetworkBinding;
import selectbinding.ItemEmptyStateBinding;

/** The views of fragment_all_post_live_seriese; its empty and no-network states are included layouts (item_empty_state, layout_masterclass_no_network). */
public abstract class FragmentAllPostLiveSerieseBinding extends ViewDataBinding {
  public final ComposeView composeView;
  /**
   * Typed as View, so any layout class can sit under this field.
   */
  public final View contentLayout;
  public final RecyclerView recyclerView;
  public final ShimmerFrameLayout shimmerLayout;
  /**
   * Both are bindings rather than views; their children are reached through each binding's own
   * fields.
   */
  public final ItemEmptyStateBinding emptyState;
  public final LayoutMasterclassNoNetworkBinding noNetworkLayout;

  protected FragmentAllPostLiveSerieseBinding(Object bindingComponent, View root, int localFieldCount,
      ComposeView composeView,
      View contentLayout,
      RecyclerView recyclerView,
      ShimmerFrameLayout shimmerLayout,
      ItemEmptyStateBinding emptyState,
      LayoutMasterclassNoNetworkBinding noNetworkLayout) {
    super(bindingComponent, root, localFieldCount);
    this.composeView = composeView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.emptyState = emptyState;
    this.noNetworkLayout = noNetworkLayout;
  }
}
