/*
 * Reports profile field changes to analytics. Each tracked field (category, education, date of
 * birth, location pincode) is first sent as a user detail to the WebEngage service through
 * Analytics.updateUserDetails, then logged as a "Setting" click event whose label is the new
 * value. A name change logs only the event, with the fixed label "Profile".
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import android.content.Context;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.analytics.analytics_events.ServiceSpecificDetailsChange;

/**
 * File responsibility:
 * - Handle analytics tracking for profile settings
 * - Category, dob, name, location, education updates
 */
public class ProfileAnalyticsTracker {
    /**
     * Passed to every trackEvent call; the user-detail updates do not use it.
     */
    private Context context;

    public ProfileAnalyticsTracker(Context context){
        this.context = context;
    }

    public void trackCategoryUpdated(String category){
        Analytics.updateUserDetails(new ServiceSpecificDetailsChange(ServiceSpecificDetailsChange.SpecificUserDetails.USER_RESERVATION_CATEGORY, Analytics.ServicesName.WEB_ENGAGE, category));
        Analytics.trackEvent(new ClickActionEvent("Setting", "", "Category Updated", category), context);
    }

    public void trackEducationUpdated(String education){
        Analytics.updateUserDetails(new ServiceSpecificDetailsChange(ServiceSpecificDetailsChange.SpecificUserDetails.USER_EDUCATION, Analytics.ServicesName.WEB_ENGAGE, education));
        Analytics.trackEvent(new ClickActionEvent("Setting", "", "Education Updated", education), context);
    }

    public void trackDobUpdated(String dob){
        Analytics.updateUserDetails(new ServiceSpecificDetailsChange(ServiceSpecificDetailsChange.SpecificUserDetails.USER_BIRTH_DATE, Analytics.ServicesName.WEB_ENGAGE, dob));
        Analytics.trackEvent(new ClickActionEvent("Setting", "", "DOB Updated", dob), context);
    }

    public void trackLocationUpdated(String pin){
        Analytics.updateUserDetails(new ServiceSpecificDetailsChange(ServiceSpecificDetailsChange.SpecificUserDetails.USER_LOCATION, Analytics.ServicesName.WEB_ENGAGE, pin));
        Analytics.trackEvent(new ClickActionEvent("Setting", "", "Location Updated", pin), context);
    }

    /**
     * The new name is neither sent as a user detail nor placed in the event.
     */
    public void trackNameUpdated(){
        Analytics.trackEvent(new ClickActionEvent("Setting", "", "Name Updated", "Profile"), context);
    }
}
