/*
 * A bare RecyclerView holder that only wraps its item view for test-section rows.
 */
package com.dornerio.tbapp.test;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public  class TestSectionViewHolder extends RecyclerView.ViewHolder {

    protected TestSectionViewHolder(View itemView) {
        super(itemView);

    }

}
