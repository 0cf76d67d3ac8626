/*
 * Records the OTP modal opening or closing. getParams reads the Firebase values when the map is
 * built and adds the verification result for close events.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;

import java.util.HashMap;

public class OtpModalEvent extends BaseAnalyticsEvent {
    boolean isOpen;
    boolean isOtpVerified;

    /**
     * isOtpVerified keeps the boolean default false with this constructor.
     */
    public OtpModalEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public OtpModalEvent(boolean isOpen, boolean isOtpVerified) {
        this.isOpen = isOpen;
        this.isOtpVerified = isOtpVerified;
    }

    @Override
    public String getEventName() {
        return isOpen ? "open_OTP_modal" : "close_OTP_modal";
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
        // via is read when params are built, not at construction. An open event sends the Firebase
        // identifier, and a close event sends the session id instead.
        putIfPresent("via", isOpen ? Analytics.getFirebaseIdentifier() : Analytics.getFirebaseSessionId());
        // The verification result is attached only to close events.
        if(!isOpen) {
            putIfPresent("isOTPVerified", isOtpVerified);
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
