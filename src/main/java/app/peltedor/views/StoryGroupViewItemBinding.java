/*
 * Inflates the story group item layout and binds its loading indicator, loading wrappers and the
 * center, footer, header and layer holders. inflate checks seven child ids in a fixed order, from
 * the default loading view down to the layer view, and returns a binding only if all are found;
 * otherwise it throws a NullPointerException naming the first missing id. rootContainer is not
 * looked up by id, so it is always the same object as root.
 */
package app.peltedor.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fentavio.peltedor.R;
import androidx.viewbinding.ViewBinding;

/** Usage: StoryGroupViewItemBinding.inflate(LayoutInflater); **/
public final class StoryGroupViewItemBinding implements ViewBinding {

    public final RelativeLayout root;
    public final ProgressBar loadingView;
    public final RelativeLayout rootContainer;
    public final FrameLayout loadingLayout;
    public final RelativeLayout loadingLayoutWrapper;
    public final FrameLayout centerViewHolder;
    public final FrameLayout footerViewHolder;
    public final FrameLayout headerViewHolder;
    public final FrameLayout layerView;

    public StoryGroupViewItemBinding(RelativeLayout root, ProgressBar loadingView, RelativeLayout rootContainer, FrameLayout loadingLayout, RelativeLayout loadingLayoutWrapper, FrameLayout centerViewHolder, FrameLayout footerViewHolder, FrameLayout headerViewHolder, FrameLayout layerView) {
        this.root = root;
        this.loadingView = loadingView;
        this.rootContainer = rootContainer;
        this.loadingLayout = loadingLayout;
        this.loadingLayoutWrapper = loadingLayoutWrapper;
        this.centerViewHolder = centerViewHolder;
        this.footerViewHolder = footerViewHolder;
        this.headerViewHolder = headerViewHolder;
        this.layerView = layerView;
    }

    /**
     * Returns root typed as RelativeLayout; getRoot returns the same object as a View.
     */
    public RelativeLayout getRootLayout() {
        return root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static StoryGroupViewItemBinding inflate(LayoutInflater inflater) {
        // With no parent the inflated root is detached, so the caller must add getRoot() to a
        // container before it is shown.
        View rootView = inflater.inflate(R.layout.story_group_view_item, null, false);
        int id;
        id = R.id.default_loading_view;
        ProgressBar loadingView = rootView.findViewById(id);
        if (loadingView != null) {
            // The cast happens only after the loading view is found, so a layout missing
            // default_loading_view reports that id rather than a ClassCastException; a root that
            // is not a RelativeLayout still fails here with ClassCastException.
            RelativeLayout root = (RelativeLayout) rootView;
            id = R.id.loading_layout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout != null) {
                id = R.id.loading_layout_wrapper;
                RelativeLayout loadingLayoutWrapper = rootView.findViewById(id);
                if (loadingLayoutWrapper != null) {
                    id = R.id.st_center_view_holder;
                    FrameLayout centerHolder = rootView.findViewById(id);
                    if (centerHolder != null) {
                        id = R.id.st_footer_view_holder;
                        FrameLayout footerHolder = rootView.findViewById(id);
                        if (footerHolder != null) {
                            id = R.id.st_header_view_holder;
                            FrameLayout headerHolder = rootView.findViewById(id);
                            if (headerHolder != null) {
                                id = R.id.peltedor_layer_view;
                                FrameLayout layerView = rootView.findViewById(id);
                                if (layerView != null) {
                                    // the root layout fills both the root and the container slot
                                    return new StoryGroupViewItemBinding(root, loadingView, root, frameLayout, loadingLayoutWrapper, centerHolder, footerHolder, headerHolder, layerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Trace: if st_footer_view_holder is missing, the checks up to the center holder pass, id
        // is set to R.id.st_footer_view_holder, findViewById returns null, and this line resolves
        // that id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
