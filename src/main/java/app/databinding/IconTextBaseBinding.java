/*
 * Base holder for a layout of one icon and one text view that forwards the component, root and
 * local field count to ViewDataBinding and stores both views as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBaseBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView textView;

    protected IconTextBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  ImageView iconView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.textView = textView;
    }
}
