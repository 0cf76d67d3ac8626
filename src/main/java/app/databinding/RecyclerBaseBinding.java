/*
 * Base holder for layout bindings built around a RecyclerView that exposes the list as a public
 * final field after forwarding construction to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected RecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
