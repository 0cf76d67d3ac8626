/*
 * Looks up the required TextView with id quick_status_name inside the given view through
 * ButterKnife's Utils, which reports field 'nameTextView' when that view is missing or not a
 * TextView, and implements ButterKnife's Unbinder contract.
 */
package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornerio.tbapp.test.R;

import butterknife.internal.Utils;

public class QuickStatusItemHolder_ViewBinding implements Unbinder {
    public QuickStatusItemHolder_ViewBinding(QuickStatusItemHolder quickStatusItemHolder, View view) {
        TextView nameTextView = Utils.findRequiredViewAsType(view, R.id.quick_status_name, "field 'nameTextView'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
