/*
 * RecyclerView view holder subclass with a protected no-argument constructor, so only this package
 * or a subclass can create it.
 */
package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import androidx.recyclerview.widget.RecyclerView;

public class QuickStatusItemScoreCutOffHolder extends RecyclerView.ViewHolder{
    protected QuickStatusItemScoreCutOffHolder(){
        super(null);
    }

}
