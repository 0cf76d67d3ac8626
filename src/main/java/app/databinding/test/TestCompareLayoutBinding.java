/*
 * Abstract binding base keeping typed references to a layout's title, subtitle, value and footer
 * texts, a RecyclerView and a root ConstraintLayout. All of them are assigned once from an
 * argument list that a subclass supplies.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding class for a layout with label and value texts and a RecyclerView.
 */
public abstract class TestCompareLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RecyclerView graphRecycler;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView footerText;

    /**
     * The order is fixed by the subclass's casts. With five TextViews and four ConstraintLayouts
     * in the list, a swap compiles but misassigns; for example, passing headerLayout where
     * rootLayout is expected would make rootLayout point at the header.
     */
    protected TestCompareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       TextView titleText,
                                       TextView subtitleText,
                                       ConstraintLayout headerLayout,
                                       RecyclerView graphRecycler,
                                       View dividerLine,
                                       ConstraintLayout bodyLayout,
                                       ImageView infoIcon,
                                       TextView labelText,
                                       TextView valueText,
                                       ConstraintLayout tooltipLayout,
                                       ConstraintLayout rootLayout,
                                       TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each stored field keeps the name of the parameter it is assigned from.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.graphRecycler = graphRecycler;
        this.valueText = valueText;
        this.rootLayout = rootLayout;
        this.footerText = footerText;
    }
}
