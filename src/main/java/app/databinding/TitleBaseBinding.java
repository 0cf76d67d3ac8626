/*
 * Base holder for layouts built around a single title TextView that forwards construction to
 * ViewDataBinding and exposes the title as a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBaseBinding extends ViewDataBinding {
    public final TextView titleView;

    protected TitleBaseBinding(Object bindingComponent, View root, int localFieldCount,
                               TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
}
