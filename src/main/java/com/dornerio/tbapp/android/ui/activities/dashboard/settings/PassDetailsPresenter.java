/*
 * Contract for the pass settings presenter: a view asks it to refresh the pass info and can
 * observe group pass details through the returned live data.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import androidx.lifecycle.MutableLiveData;

import com.dornerio.tbapp.base.BasePresenter;
import com.dornerio.tbapp.libs.utils.groupPasses.details.models.groupDetails.GroupPassesDetailsResponse;

interface PassDetailsPresenter extends BasePresenter {
    public MutableLiveData<GroupPassesDetailsResponse> getPassDetails();

    void refreshPassInfo();
}
