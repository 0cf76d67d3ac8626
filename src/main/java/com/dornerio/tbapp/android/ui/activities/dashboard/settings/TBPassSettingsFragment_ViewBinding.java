/*
 * Binds the pass settings fragment's text views and group layout from the inflated view, failing
 * if any required id is missing or has the wrong type. It also wires the renew-or-buy view to
 * renewOrBuyClicked through a debounced click listener. unbind clears every bound field and
 * removes that listener. It can run only once: the target is cleared first, so a second call
 * throws IllegalStateException.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TBPassSettingsFragment_ViewBinding implements Unbinder {
    private TBPassSettingsFragment target;

    /**
     * Kept separately from the target's fields so unbind can still remove the click listener after
     * those fields are set to null.
     */
    private View renewOrBuyView;

    public TBPassSettingsFragment_ViewBinding(TBPassSettingsFragment target, View source) {
        this.target = target;

        target.daysRemaining = Utils.findRequiredViewAsType(source, R.id.days_remaining_value, "field 'daysRemaining'", TextView.class);
        View view;
        // One lookup serves both the field and the click binding, and the found view is cast to
        // TextView for the field.
        target.renewOrBuy = Utils.castView(view = Utils.findRequiredView(source, R.id.renewOrBuy, "field 'renewOrBuy' and method 'renewOrBuyClicked'"), R.id.renewOrBuy, "field 'renewOrBuy'", TextView.class);
        renewOrBuyView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not open
        // the passes screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.renewOrBuyClicked();
            }
        });
        target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiry_date_value, "field 'expiryDate'", TextView.class);
        target.totalGroupPassTV = Utils.findRequiredViewAsType(source, R.id.total_group_pass_tv, "field 'totalGroupPassTV'", TextView.class);
        target.activatedGroupPassTV = Utils.findRequiredViewAsType(source, R.id.activated_group_pass_tv, "field 'activatedGroupPassTV'", TextView.class);
        target.groupPassesRL = Utils.findRequiredViewAsType(source, R.id.group_passes_rl, "field 'groupPassesRL'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TBPassSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.daysRemaining = null;
        target.renewOrBuy = null;
        target.expiryDate = null;
        target.totalGroupPassTV = null;
        target.activatedGroupPassTV = null;
        target.groupPassesRL = null;

        // Removing the listener drops the click callback's reference to the fragment.
        renewOrBuyView.setOnClickListener(null);
        renewOrBuyView = null;
    }
}
