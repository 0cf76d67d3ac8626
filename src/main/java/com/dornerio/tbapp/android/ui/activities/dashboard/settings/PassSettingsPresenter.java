/*
 * Turns the stored pass metadata into the three values the pass settings screen shows: the time
 * remaining, an expiry text, and the string id for the renew, add-days or buy action. The
 * constructor registers the presenter with its view through setPresenter, so creating the
 * presenter is what links the two. Each refresh reads the metadata again from the data source and
 * pushes the three results to the view. start triggers one refresh, and passDetails is handed to
 * observers through getPassDetails.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.dornerio.tbapp.libs.utils.groupPasses.details.models.groupDetails.GroupPassesDetailsResponse;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;

import unnamed.AppHolder;
import io.reactivex.disposables.CompositeDisposable;

public class PassSettingsPresenter implements PassDetailsPresenter {

    private Context context;
    private final PassSettingsView view;
    private final PassDataSource dataSource;
    public MutableLiveData<GroupPassesDetailsResponse> passDetails = new MutableLiveData<>();

    public PassSettingsPresenter(Context context,
                                 final PassSettingsView flavor,
                                 final PassDataSource dataSource,
                                 final PassSettingsNoopHelper helper) {
        new MutableLiveData<>();
        new CompositeDisposable();
        this.context = context;
        this.view = flavor;
        this.dataSource = dataSource;
        // Hands this presenter to the view from inside the constructor, so the view's presenter is
        // set before the constructor returns and callers need not keep the returned instance.
        this.view.setPresenter(this);
    }

    @Override
    public void refreshPassInfo() {
        String expiry;
        String expiryInDays;
        int renewOrBuyText;

        dataSource.getNoticeDays();
        Student.TBPassMeta passMeta = dataSource.getTbPassMeta();
        if (passMeta != null) {
            passMeta.getExpiryDate();

            boolean underValidity = passMeta.isUnderValidity();
            //Check if within validity period
            if (underValidity) {
                //if days left is 1, then show the hours
                expiryInDays = passMeta.getDaysLeft() + (passMeta.getDaysLeft() > 1 ? context.getString(R.string.space_days) : context.getString(R.string.space_day));
                // With one day left, the day text is replaced by hours; e.g. days 1 and hours 5
                // give 5 plus the plural hours suffix, while days 3 give 3 plus the plural days
                // suffix.
                if (passMeta.getDaysLeft() == 1) {
                    expiryInDays = passMeta.getHoursLeft() + (passMeta.getHoursLeft() > 1 ? context.getString(R.string.space_hours) : context.getString(R.string.space_hour));
                }

                expiry = passMeta.getDetailedExpiryDateReadable();

                boolean isPassExpiringSoon = MySharedPreferences.isPassExpiringSoon();
                // Within validity, the action reads renew when preferences mark the pass as
                // expiring soon, and add days otherwise.
                renewOrBuyText = (isPassExpiringSoon ? R.string.renew_tbpass_tbpass_settings : R.string.add_days_tbpass_settings);
            }
            //Not within validity period
            else {
                // An expired pass shows zero days, the fixed expiry text and the renew action; the
                // expiry text is read through the application context, not the presenter's
                // context.
                expiryInDays = context.getString(R.string.zero_days);
                expiry = AppHolder.getApplication().getApplicationContext().getResources().getString(R.string.expiry_text);
                renewOrBuyText=R.string.renew_tbpass_tbpass_settings;
            }
        }
        //Null TBPass meta data
        else {
            // The "--" placeholders and the buy action are used when no pass metadata is stored.
            expiryInDays = "--";
            expiry = "--";
            renewOrBuyText = R.string.buy_tbpass_settings;
        }

        // Every branch assigns all three locals, so the view receives a value for each one on
        // every refresh.
        view.setExpiryDate(expiry);
        view.setDaysRemaining(expiryInDays);
        view.setRenewOrBuyText(renewOrBuyText);

    }

    @Override
    public MutableLiveData<GroupPassesDetailsResponse> getPassDetails() {
        return passDetails;
    }

    @Override
    public void start() {
        refreshPassInfo();
    }

    @Override
    public void stop() {
        // Nothing to release: the pass meta is read from preferences on each refresh, and no
        // request or subscription stays open.
    }
}
