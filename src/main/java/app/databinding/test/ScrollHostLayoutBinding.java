/*
 * Abstract binding base for a layout made of a LinearLayout, a NestedScrollableHost and a
 * RecyclerView.
 */
package app.databinding.test;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.libs.utils.NestedScrollableHost;

/**
 * Base binding class for a layout with a nested scrollable host and a RecyclerView.
 */
public abstract class ScrollHostLayoutBinding extends ViewDataBinding {

    /**
     * The constructor hands ViewDataBinding only the component, root view and local field count.
     * It assigns no fields, so this base exposes no view references of its own.
     */
    protected ScrollHostLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LinearLayout rootLayout,
                                      NestedScrollableHost scrollHost,
                                      RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
