/*
 * Abstract binding base for a layout whose root ConstraintLayout holds an included layout. The
 * included layout is exposed as its own IncludeContentBinding rather than as a View.
 */
package app.databinding.test;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import databinding.IncludeContentBinding;

/**
 * Base binding class for a layout with a root ConstraintLayout and one included binding.
 */
public abstract class IncludeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Callers go through this nested binding object, not a View, to reach the included layout's
     * views.
     */
    @NonNull
    public final IncludeContentBinding includedContent;

    protected IncludeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout rootLayout, IncludeContentBinding includedContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.includedContent = includedContent;
    }
}
