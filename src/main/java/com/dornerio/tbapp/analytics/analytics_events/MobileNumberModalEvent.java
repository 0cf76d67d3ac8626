/*
 * Records the mobile number modal opening or closing. The constructor captures the Firebase
 * identifier as via, and getParams adds whether an OTP was sent only for close events.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;

import com.dornerio.tbapp.analytics.Analytics;

import java.util.HashMap;

public class MobileNumberModalEvent extends BaseAnalyticsEvent {
    public boolean isOpen;
    public String via;
    public boolean isOtpSent;

    public MobileNumberModalEvent(boolean isOpen, boolean isOtpSent) {
        this.isOpen = isOpen;
        this.isOtpSent = isOtpSent;
        // via is fixed when the event is built, not when it is sent.
        via = Analytics.getFirebaseIdentifier();
    }

    @Override
    public Bundle toBundle() {
        return super.toBundle();
    }

    @Override
    public String getEventName() {
        return isOpen ? "open_mobile_number_modal" : "close_mobile_number_modal";
    }

    @Override
    public HashMap<String, Object> getParamsForFacebook() {
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        return getParams();
    }

    @Override
    public HashMap getParams() {
        params = new HashMap();
        putIfPresent("via", this.via);
        // An open event sends only via; the OTP flag is attached just to close events.
        if(!isOpen) {
            putIfPresent("isOTPSent",this.isOtpSent);
        }
        return params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName servicesName) {
        // Only WebEngage, Facebook and Mixpanel receive it; every other service gets false.
        switch (servicesName) {
            case WEB_ENGAGE : return true;
            case FB : return true;
            case MIX_PANEL : return true;
            default: return false;
        }
    }
}
