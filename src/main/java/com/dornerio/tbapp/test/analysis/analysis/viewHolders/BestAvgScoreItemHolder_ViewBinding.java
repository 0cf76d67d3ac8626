/*
 * Looks up the required TextView with id tv_best_score inside the given view through ButterKnife's
 * Utils, which fails with a message naming field 'bestScore' when that view is absent or of
 * another type, and implements ButterKnife's Unbinder contract for the holder.
 */
package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornerio.tbapp.test.R;

import butterknife.internal.Utils;

public class BestAvgScoreItemHolder_ViewBinding implements Unbinder {
    public BestAvgScoreItemHolder_ViewBinding(BestAvgScoreItemHolder bestAvgScoreItemHolder, View view) {
        // The description string only feeds ButterKnife's error message when the lookup fails.
        TextView bestScore = Utils.findRequiredViewAsType(view, R.id.tv_best_score, "field 'bestScore'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
