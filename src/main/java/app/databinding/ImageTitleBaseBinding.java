/*
 * Base holder for an image-and-title layout that forwards the component, root and field count to
 * ViewDataBinding and exposes the TextView as a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTitleBaseBinding extends ViewDataBinding {
    public final TextView textView;

    protected ImageTitleBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                    ImageView iconView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
