/*
 * RecyclerView view holder subclass whose only constructor is protected, so it can be created only
 * from this package or a subclass; the matching _ViewBinding class looks up its item view's
 * widgets.
 */
package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import androidx.recyclerview.widget.RecyclerView;

public class BestAvgScoreItemHolder extends RecyclerView.ViewHolder{

    protected BestAvgScoreItemHolder() {
        super(null);
    }

}
