/*
 * Keeps final public handles to the search sheet's close icon, results list, search field and
 * empty-result text. They are taken from the subclass after it has located and cast every view.
 */
package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchSheetBindingBase extends ViewDataBinding {

    public final android.widget.ImageView crossIcon;
    public final androidx.recyclerview.widget.RecyclerView moreRecycler;
    public final android.widget.EditText searchEdit;
    public final android.widget.TextView noItemText;

    protected SearchSheetBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout containerCl
        , android.widget.ImageView crossIcon
        , android.view.View line
        , androidx.recyclerview.widget.RecyclerView moreRecycler
        , android.widget.EditText searchEdit
        , android.widget.Space space
        , android.widget.TextView noItemText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.crossIcon = crossIcon;
        this.moreRecycler = moreRecycler;
        this.searchEdit = searchEdit;
        // noItemText arrives as the last parameter, after the Space. The subclass's argument order
        // must match this list for each field to get the right view.
        this.noItemText = noItemText;
    }
}
