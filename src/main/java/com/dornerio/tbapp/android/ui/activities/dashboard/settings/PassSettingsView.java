/*
 * Callbacks that the pass presenter drives to show the remaining time, the expiry text and the
 * action label; the label arrives as a string resource id.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import com.dornerio.tbapp.base_question.BaseAttemptView;

interface PassSettingsView extends BaseAttemptView<PassDetailsPresenter> {
    void setDaysRemaining(String daysRemaining);

    void setExpiryDate(String expiryDate);

    void setRenewOrBuyText(int renewOrBuyText);
}
