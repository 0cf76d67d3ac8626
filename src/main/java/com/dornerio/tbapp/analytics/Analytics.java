/*
 * Static facade that fans analytics calls out to per-service trackers for WebEngage, Mixpanel,
 * Facebook, Firebase through ScreenTracker, Branch and Intercom. For each service a
 * BaseAnalyticsEvent decides through isEnabledFor whether it is sent. Facebook and Intercom sends
 * also depend on flags in AnalyticsInitializer, and Firebase skips a short list of generic names.
 * Screen tracking, user-detail updates and the service-targeted helpers go mostly to WebEngage,
 * while ScreenTracker keeps the current and previous screen names.
 */
package com.dornerio.tbapp.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dornerio.tbapp.analytics.analytics_events.BaseAnalyticsEvent;
import com.dornerio.tbapp.analytics.analytics_events.ParamHolder;
import com.dornerio.tbapp.analytics.analytics_events.ParamsProvider;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.analytics.analytics_events.ServiceSpecificDetailsChange;
import com.dornerio.tbapp.analytics.analytics_events.WebEngageEvent;

import io.intercom.android.sdk.Intercom;

/**
 * All members are static; the only state held here is the ignored-name list.
 */
public class Analytics {

    private static void initWebEngage(Context context) {
        WebEngageAnalytics.init(context);
    }

    /**
     * Only WEB_ENGAGE is handled; any other service leaves tracking unchanged.
     */
    public static void setServiceEnabled(ServicesName service,boolean enabled) {
        switch (service) {
            case WEB_ENGAGE:
                WebEngageAnalytics.setTrackingEnabled(enabled);
                break;
        }
    }

    /**
     * Only WEB_ENGAGE stops anything; other services do nothing.
     */
    public static void stopService(ServicesName service, Context context) {
        switch (service) {
            case WEB_ENGAGE:
                WebEngageAnalytics.stopTracking();
                break;
        }
    }

    // Events that are not forwarded to Firebase
    static String []  ignoredEventNames = {
            "Click",
            "Started",
            "parcelable_event"
    };

    /**
     * Linear, case-insensitive scan: "click" and "CLICK" both match "Click", and a null name
     * matches nothing, so it is not ignored.
     */
    private static boolean isIgnoredEvent(String eventName) {
        for (int i = 0; i < ignoredEventNames.length; i++) {
            if (ignoredEventNames[i].equalsIgnoreCase(eventName)) {
                return true;
            }
        }
        return false;
    }

    private static void initFacebook(Context context) {
        FacebookTracker.initialize(context);
    }
    
    private static void initFirebase(Context context) {
        ScreenTracker.init(context);
    }

    public static String getFirebaseIdentifier(){
        return ScreenTracker.getIdentifier();
    }

    public static String getFirebaseSessionId() { return ScreenTracker.getSessionId();}

    /**
     * Mixpanel is not started here; it starts only through initService(MIX_PANEL).
     */
    public static void initAllServices(Context context) {
        initService(ServicesName.WEB_ENGAGE, context);
        initService(ServicesName.FB, context);
        initService(ServicesName.FIREBASE, context);
    }

    /**
     * BRANCH and INTERCOM match no case, so initializing them here does nothing.
     */
    public static void initService(ServicesName service, Context context) {
        switch (service) {
            case WEB_ENGAGE:
                initWebEngage(context);
                break;
            case MIX_PANEL:
                initMixpanel(context);
                break;
            case FB:
                initFacebook(context);
                break;
            case FIREBASE:
                initFirebase(context);
                break;
        }
    }

    private static void initMixpanel(Context context) {
        MixpanelTracker.initialize(context);
    }

    /**
     * Each service is checked on its own, so one event can reach several of them. Mixpanel gets
     * the Facebook-shaped parameters and Intercom gets the Firebase-shaped ones.
     */
    public static void trackEvent(BaseAnalyticsEvent event, Context context) {

        if (event.isEnabledFor(ServicesName.WEB_ENGAGE)) {
            WebEngageAnalytics.trackEvent(event.getEventName(), event.getParamsForWebEngage());
        }

        if (event.isEnabledFor(ServicesName.MIX_PANEL)) {
            MixpanelTracker.track(event.getEventName(), event.getParamsForFacebook(), context);
        }

        // The Facebook flag is set from remote config by TBApplication.syncAnalyticsState.
        if (event.isEnabledFor(ServicesName.FB) && AnalyticsInitializer.INSTANCE.isAnalyticsInitialized()) {
            FacebookTracker.trackEvent(event, context);
        }

        if (event.isEnabledFor(ServicesName.FIREBASE)) {
            if (!isIgnoredEvent(event.getEventName())) {
                ScreenTracker.trackEvent(event.getEventName(), event.getExtraBundle());
            }
        }

        if(event.isEnabledFor(ServicesName.BRANCH)){
            BranchTracker.EventDispatcher.track(context, event, event.getParams());
        }
        // Intercom is sent only when AnalyticsInitializer reports Branch as initialized.
        if(event.isEnabledFor(ServicesName.INTERCOM) && AnalyticsInitializer.INSTANCE.isBranchInitialized()){
            Intercom.client().logEvent(event.getEventName(), event.getParamsForFirebase());
        }
    }

    /**
     * Records the screen in ScreenTracker and passes its properties to WebEngage with a null
     * second argument. When the event is marked as an activity, the context is cast to Activity,
     * and a non-Activity context there throws ClassCastException.
     */
    public static void trackScreen(ScreenEvent event, Context context) {
        ScreenTracker.trackScreen(event.getScreenName(), context);
        WebEngageAnalytics.setScreenData(event.getProperties(), null);
        if (event.isActivity()) {
            WebEngageAnalytics.registerScreenActivity((Activity) context);
        }
    }

    // Other names the callers use for trackScreen.
    public static void trackScreenView(ScreenEvent event, Context context) {
        trackScreen(event, context);
    }

    public static void trackScreenEvent(ScreenEvent event, Context context) {
        trackScreen(event, context);
    }

    // Other names the callers use for trackEvent.
    public static void track(BaseAnalyticsEvent event, Context context) {
        trackEvent(event, context);
    }

    public static void logEvent(BaseAnalyticsEvent event, Context context) {
        trackEvent(event, context);
    }

    /**
     * The name of the screen tracked last, or "" before any.
     */
    public static String getCurrentScreenName() {
        return ScreenTracker.getCurrentScreenName();
    }

    /**
     * Same value as getCurrentScreenName.
     */
    public static String getCurrentScreen() {
        return getCurrentScreenName();
    }

    /**
     * Purchase labels are the current screen's name, whose "{courseName}" placeholder callers
     * fill in.
     */
    public static String getPurchaseLabelTemplate() {
        return getCurrentScreenName();
    }

    /**
     * The screen tracked before the current one, or "" before a second screen.
     */
    public static String getPreviousScreenName() {
        return ScreenTracker.getPreviousScreenName();
    }

    /**
     * Same as updateUserDetails.
     */
    public static void trackUserDetailsChange(ServiceSpecificDetailsChange event) {
        updateUserDetails(event);
    }

    /**
     * Name, email and phone values are cast to String, so a value of another type throws
     * ClassCastException. Birth date calls WebEngage without the event's value. Any other detail
     * becomes a generic attribute under getDetailName.
     */
    public static void updateUserDetails(ServiceSpecificDetailsChange event) {
        switch (event.getDetails()) {
            case USER_NAME:
                String name = (String) event.getValue();
                WebEngageAnalytics.setUserName(name);
                break;
            case USER_EMAIL:
                WebEngageAnalytics.setUserEmail((String) event.getValue());
                break;
            case USER_PHONE:
                WebEngageAnalytics.setUserPhone((String) event.getValue());
                break;
            case USER_BIRTH_DATE:
                WebEngageAnalytics.setUserBirthDate();
                break;
            default:
                WebEngageAnalytics.setUserAttribute(event.getDetailName(), event.getValue());
                break;
        }
    }

    public enum ServicesName {
        WEB_ENGAGE,
        MIX_PANEL,
        FB,
        FIREBASE, BRANCH, INTERCOM
    }

    public enum EventName {
        EVENT_ADD_TO_CART,
        EVENT_SIGN_UP,
        EVENT_PURCHASED,
        EVENT_FIRST_PURCHASED,
        EVENT_ADD_A_FREE_TEST,
        EVENT_PROCEED_FOR_PAYMENT,
        EVENT_TEST_SUBMITTED,
        EVENT_REMOVED_FROM_CART,
        EVENT_REMOVED_AL_FROM_CART,
        EVENT_OPEN_BLOG,
        EVENT_COMPLETED_A_CHAPTER,
        EVENT_STARTED_A_CHAPTER,
        EVENT_RESUMED_A_CHAPTER,
        EVENT_RATE_NOW,
        EVENT_SIGN_IN,
        EVENT_GTM, EVENT_THEME_CHANGE
    }

    /**
     * Only WEB_ENGAGE is handled. The WebEngageEvent check comes first, so it wins over
     * ParamHolder for a holder that is both: it is tracked with its name, params and three extra
     * fields, while a plain ParamHolder updates user attributes instead.
     */
    public static void sendEventToService(ParamsProvider eventHolder, ServicesName service) {
        switch (service) {
            case WEB_ENGAGE:
                if (eventHolder instanceof WebEngageEvent) {
                    WebEngageEvent event = (WebEngageEvent) eventHolder;
                    WebEngageAnalytics.trackCustomEvent(event.eventName, event.getParams(), event.first, event.second, event.third);
                } else if (eventHolder instanceof ParamHolder) {
                    WebEngageAnalytics.updateAttributes(eventHolder.getParams());
                }
                break;
        }
    }

    public static void logPackageInfo(ServicesName service, Context context, PackageManager packageManager) {
        switch (service) {
            case WEB_ENGAGE:
                WebEngageAnalytics.logPackageInfo(context, packageManager);
                break;
        }
    }

    /**
     * The context is cast to Activity, so it must be one.
     */
    public static void trackActivity(ServicesName service, Context activity) {
        switch (service) {
            case WEB_ENGAGE:
                WebEngageAnalytics.trackActivity((Activity) activity);
                break;
        }
    }
}
