package com.dornerio.tbapp.base.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/**
 * The search box of a list's toolbar menu. setText puts a query in the box without submitting
 * it, so the list filters as if it had been typed; "" clears the search.
 */
public class ArrayAdapterSearchView extends SearchView {

    public ArrayAdapterSearchView(Context context) {
        super(context);
    }

    public ArrayAdapterSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        setQuery(text, false);
    }
}
