/*
 * Describes a course purchase for analytics. Callers fill the public fields, and getParams turns
 * them into one map that both the Facebook and WebEngage param methods return. isEnabledFor picks
 * which services receive it.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import com.dornerio.tbapp.analytics.Analytics;

import java.util.HashMap;
import java.util.List;

public class CoursePurchaseEvent extends BaseAnalyticsEvent {

    public String productName;
    public String productId;
    public int productValue;
    public String planCourses;
    public List planCoursesArray;
    public String page, course, exam;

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
        // Replaces params so each call starts from an empty map instead of adding to the entries
        // from an earlier call.
        params = new HashMap();

        putIfPresent("course", course);
        putIfPresent("exam", exam);
        putIfPresent("page", page);
        putIfPresent("productName", productName);
        putIfPresent("productID", productId);
        putIfPresent("productValue", productValue);
        putIfPresent("planCourses", planCourses);
        putIfPresent("planCoursesArray", planCoursesArray);
        // The currency is fixed, so every productValue is reported in INR.
        putIfPresent("currency", "INR");

        return params;
    }

    @Override
    public boolean isEnabledFor(Analytics.ServicesName servicesName) {
        // Enabled for WebEngage, Facebook, Branch and Mixpanel; Firebase, Intercom and any other
        // service get false.
        switch (servicesName) {
            case WEB_ENGAGE : return true;
            case FIREBASE : return false;
            case FB : return true;
            case BRANCH : return true;
            case MIX_PANEL : return true;
            case INTERCOM : return false;
            default: return false;
        }
    }

    @Override
    public String getEventName() {
        return "";
    }
}
