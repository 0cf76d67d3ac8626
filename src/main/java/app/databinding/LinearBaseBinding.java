/*
 * Base holder for a layout with a LinearLayout container beside two text views that forwards
 * construction to ViewDataBinding and exposes the container as a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LinearBaseBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;

    protected LinearBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                TextView titleView, LinearLayout containerLayout, TextView subTitleView) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
    }
}
