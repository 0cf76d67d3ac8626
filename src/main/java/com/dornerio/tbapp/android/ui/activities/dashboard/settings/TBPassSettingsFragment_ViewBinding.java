package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;

/**
 * Binds the pass fragment's views and routes clicks on renewOrBuy to renewOrBuyClicked.
 */
public class TBPassSettingsFragment_ViewBinding implements Unbinder {
    private TBPassSettingsFragment target;

    private View renewOrBuyView;

    public TBPassSettingsFragment_ViewBinding(TBPassSettingsFragment target, View source) {
        this.target = target;

        target.daysRemaining = k4.c_2.c(source, R.id.days_remaining_value, "field 'daysRemaining'", TextView.class);
        View view;
        target.renewOrBuy = k4.c_2.a(view = k4.c_2.b(source, R.id.renewOrBuy, "field 'renewOrBuy' and method 'renewOrBuyClicked'"), R.id.renewOrBuy, "field 'renewOrBuy'", TextView.class);
        // The view is kept so unbind can remove the click listener, which holds the fragment.
        renewOrBuyView = view;
        view.setOnClickListener(new k4.b_2() {
            @Override
            public void b(View v) {
                target.renewOrBuyClicked();
            }
        });
        target.expiryDate = k4.c_2.c(source, R.id.expiry_date_value, "field 'expiryDate'", TextView.class);
        target.totalGroupPassTV = k4.c_2.c(source, R.id.total_group_pass_tv, "field 'totalGroupPassTV'", TextView.class);
        target.activatedGroupPassTV = k4.c_2.c(source, R.id.activated_group_pass_tv, "field 'activatedGroupPassTV'", TextView.class);
        target.groupPassesRL = k4.c_2.c(source, R.id.group_passes_rl, "field 'groupPassesRL'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TBPassSettingsFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.daysRemaining = null;
        target.renewOrBuy = null;
        target.expiryDate = null;
        target.totalGroupPassTV = null;
        target.activatedGroupPassTV = null;
        target.groupPassesRL = null;

        // The listener is removed so the view no longer reaches the unbound fragment.
        renewOrBuyView.setOnClickListener(null);
        renewOrBuyView = null;
    }
}
