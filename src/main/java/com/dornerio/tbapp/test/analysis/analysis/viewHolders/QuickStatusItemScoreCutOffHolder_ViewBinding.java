/*
 * Looks up the required TextView with id quick_status_name through ButterKnife's Utils, which
 * names field 'quick_status_name' in its error if the view is missing or not a TextView; it shares
 * that id with the QuickStatusItemHolder binding and implements Unbinder.
 */
package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornerio.tbapp.test.R;

import butterknife.internal.Utils;

public class QuickStatusItemScoreCutOffHolder_ViewBinding implements Unbinder {
    public QuickStatusItemScoreCutOffHolder_ViewBinding(QuickStatusItemScoreCutOffHolder quickStatusItemScoreCutOffHolder, View view) {
        TextView quickStatusName = Utils.findRequiredViewAsType(view, R.id.quick_status_name, "field 'quick_status_name'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
