package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding class for a layout with an icon and a type text.
 */
public abstract class TypeLayoutBinding extends ViewDataBinding {

    /**
     * Subclasses pass the icon, then the type text, then the icon's card as a plain View.
     */
    protected TypeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView icon,
                                TextView typeText,
                                View iconCard) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
