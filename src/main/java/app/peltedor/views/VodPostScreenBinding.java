/*
 * Inflates the post-playback screen layout and binds its next and replay TextViews under a
 * LinearLayout root. inflate checks st_vod_next first, then st_vod_replay, and throws a
 * NullPointerException naming whichever is missing first; with both present it returns the
 * binding.
 */
package app.peltedor.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavio.peltedor.R;
import androidx.viewbinding.ViewBinding;

/** Usage: VodPostScreenBinding.inflate(LayoutInflater); **/
public final class VodPostScreenBinding implements ViewBinding {

    public final LinearLayout root;
    public final TextView nextButton;
    public final TextView replayButton;

    public VodPostScreenBinding(LinearLayout root, TextView nextButton, TextView replayButton) {
        this.root = root;
        this.nextButton = nextButton;
        this.replayButton = replayButton;
    }

    public LinearLayout getRootLayout() {
        return root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static VodPostScreenBinding inflate(LayoutInflater inflater) {
        // With no parent the returned root is detached and its layout params from XML are not
        // applied until the caller adds getRoot() to a container.
        View rootView = inflater.inflate(R.layout.st_vod_post_screen, null, false);
        int id;
        id = R.id.st_vod_next;
        TextView nextButton = rootView.findViewById(id);
        if (nextButton != null) {
            id = R.id.st_vod_replay;
            TextView replayButton = rootView.findViewById(id);
            if (replayButton != null)
                return new VodPostScreenBinding((LinearLayout) rootView, nextButton, replayButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
