/*
 * Wraps the dialog layout's FrameLayout root and its holder and dialog layout children, which
 * inflate finds and checks in that order. getRoot and getRootLayout return the same root, the
 * latter typed as FrameLayout so callers need no cast.
 */
package app.peltedor.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fentavio.peltedor.R;
import androidx.viewbinding.ViewBinding;

/** Usage: DialogBinding.inflate(LayoutInflater); **/
public final class DialogBinding implements ViewBinding {

    public final FrameLayout root;
    public final FrameLayout holder;
    public final FrameLayout dialogLayout;

    public DialogBinding(FrameLayout root, FrameLayout holder, FrameLayout dialogLayout) {
        this.root = root;
        this.holder = holder;
        this.dialogLayout = dialogLayout;
    }

    public FrameLayout getRootLayout() {
        return root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates peltedor_dialog with no parent, so the caller must add getRoot() to a container. If
     * either view is missing, a NullPointerException names it.
     */
    public static DialogBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.peltedor_dialog, null, false);
        int id;
        // id is reassigned before each lookup, so on failure it still holds the id that returned
        // null; if holder exists but peltedor_dialog_layout does not, the exception names
        // peltedor_dialog_layout.
        id = R.id.holder;
        FrameLayout holder = rootView.findViewById(id);
        if (holder != null) {
            id = R.id.peltedor_dialog_layout;
            FrameLayout dialogLayout = rootView.findViewById(id);
            if (dialogLayout != null)
                return new DialogBinding((FrameLayout) rootView, holder, dialogLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
