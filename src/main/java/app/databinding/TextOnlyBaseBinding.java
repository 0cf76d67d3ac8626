/*
 * Base holder for a layout with an icon and a title that forwards construction to ViewDataBinding
 * and exposes the title TextView as a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBaseBinding extends ViewDataBinding {
    public final TextView titleView;

    protected TextOnlyBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  ImageView iconView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
}
