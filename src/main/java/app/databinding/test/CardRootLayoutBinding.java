/*
 * Abstract binding base that exposes the layout's MaterialCardView as rootCard to subclasses and
 * callers.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Base binding class for a layout with an ImageView and a MaterialCardView.
 */
public abstract class CardRootLayoutBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView rootCard;

    /**
     * rootCard is the one view reference this base keeps. The super call passes the shared
     * component, root view and local field count to ViewDataBinding before it is assigned.
     */
    protected CardRootLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView iconView,
                                    MaterialCardView rootCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootCard = rootCard;
    }
}
