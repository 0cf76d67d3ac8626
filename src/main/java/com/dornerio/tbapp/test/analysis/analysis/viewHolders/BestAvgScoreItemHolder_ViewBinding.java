package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornerio.tbapp.test.R;

import k4.c_2;

/**
 * Butterknife Unbinder for BestAvgScoreItemHolder. It reads the TextView with id
 * R.id.tv_best_score from the given item view.
 */
public class BestAvgScoreItemHolder_ViewBinding implements Unbinder {
    public BestAvgScoreItemHolder_ViewBinding(BestAvgScoreItemHolder bestAvgScoreItemHolder, View view) {
        TextView bestScore = c_2.c(view, R.id.tv_best_score, "field 'bestScore'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
