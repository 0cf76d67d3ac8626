/*
 * RecyclerView view holder subclass with a protected no-argument constructor, so only this package
 * or a subclass can create it.
 */
package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import androidx.recyclerview.widget.RecyclerView;

public class QuickStatusItemHolder extends RecyclerView.ViewHolder{
    protected QuickStatusItemHolder(){
        super(null);

    }

}
