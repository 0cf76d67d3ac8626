/*
 * Inflates the small list item layout and binds its LinearLayout root, three FrameLayout holders
 * for icon, ivod and pin, and the title TextView. Lookups run in that order and stop at the first
 * null, which becomes a NullPointerException naming the missing id; only when all four exist is
 * the root cast to LinearLayout and the binding returned.
 */
package app.peltedor.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavio.peltedor.R;
import androidx.viewbinding.ViewBinding;

public final class ListItemSmallBinding implements ViewBinding {

    public final LinearLayout root;
    public final FrameLayout iconHolder;
    public final FrameLayout ivodIconHolder;
    public final FrameLayout pinIconHolder;
    public final TextView titleView;

    public ListItemSmallBinding(LinearLayout root, FrameLayout iconHolder, FrameLayout ivodIconHolder, FrameLayout pinIconHolder, TextView titleView) {
        this.root = root;
        this.iconHolder = iconHolder;
        this.ivodIconHolder = ivodIconHolder;
        this.pinIconHolder = pinIconHolder;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ListItemSmallBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the layout's root is returned unattached and any XML layout
        // params on it are not applied until the caller adds it to a container.
        View rootView = inflater.inflate(R.layout.peltedor_list_view_item_small, null, false);
        int id;
        id = R.id.icon_holder;
        FrameLayout iconHolder = rootView.findViewById(id);
        if (iconHolder != null) {
            id = R.id.ivod_icon_holder;
            FrameLayout ivodIconHolder = rootView.findViewById(id);
            if (ivodIconHolder != null) {
                id = R.id.pin_icon_holder;
                FrameLayout pinIconHolder = rootView.findViewById(id);
                if (pinIconHolder != null) {
                    id = R.id.peltedor_title;
                    TextView titleView = rootView.findViewById(id);
                    if (titleView != null)
                        return new ListItemSmallBinding((LinearLayout) rootView, iconHolder, ivodIconHolder, pinIconHolder, titleView);
                }
            }
        }
        // If only peltedor_title is missing, id holds R.id.peltedor_title here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
