/*
 * Base holder for a list screen with a shimmer placeholder, a list and two included empty-state
 * bindings (error and no-network). It forwards construction to ViewDataBinding and exposes those
 * four parts as public final fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerListBaseBinding extends ViewDataBinding {
    /**
     * tabView holds the error empty state and appBarView the no-network one, as their types show.
     */
    public final EmptyStateErrorBinding tabView;
    public final EmptyStateNoNetworkBinding appBarView;
    public final RecyclerView listView;
    public final ShimmerFrameLayout shimmerLayout;

    protected ShimmerListBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                     EmptyStateErrorBinding tabView, View divider, EmptyStateNoNetworkBinding appBarView,
                                     ShimmerFrameLayout shimmerLayout, RecyclerView listView, View divider2) {
        super(bindingComponent, root, localFieldCount);
        this.tabView = tabView;
        this.appBarView = appBarView;
        this.shimmerLayout = shimmerLayout;
        this.listView = listView;
    }
}
