package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;
import android.text.TextUtils;

import com.dornerio.tbapp.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for analytics events. Subclasses fill params in getParams and choose their services in
 * isEnabledFor. The other getters return null unless overridden.
 */
public abstract class BaseAnalyticsEvent {

    protected HashMap<String, Object> params;

    // Some events name their params map "map"; it is the same map.
    protected HashMap getMap() {
        return params;
    }

    protected void setMap(HashMap map) {
        this.params = map;
    }

    // Skips null values and empty strings.
    protected void putIfPresent(String key, Object value) {
        // params must already be set. Each subclass assigns a new map at the start of getParams,
        // before any call here.
        if (value != null) {
            if (value instanceof String) {
                if (!TextUtils.isEmpty(value.toString()))
                    this.params.put(key, value);
            } else
                this.params.put(key, value);
        }
    }


    // The events that came from the AnalyticsEvent base fill their params under this name.
    protected void putParam(String key, Object value) {
        putIfPresent(key, value);
    }

    public String getEventName() {
        return null;
    }

    public HashMap<String, Object> getParamsForWebEngage() {
        return null;
    }

    public HashMap<String, Object> getParamsForFacebook() {
        return null;
    }

    public HashMap<String, Object> getParamsForFirebase() {
        return null;
    }


    public HashMap getParams() {
        return null;
    }

    /**
     * Copies only String, Boolean and Integer values. A Date or Long param stays in the map but is
     * dropped from the Bundle.
     */
    public Bundle toBundle() {

        Bundle result = new Bundle();
        Map<String, Object> params = this.getParams();

        // An event without params yields an empty Bundle rather than null.
        if (params == null)
            return result;

        for (String key : params.keySet()) {
            if (params.get(key) instanceof String) {
                result.putString(key, params.get(key).toString());
            } else if (params.get(key) instanceof Boolean) {
                result.putBoolean(key, (Boolean) params.get(key));
            } else if (params.get(key) instanceof Integer) {
                result.putInt(key, (Integer) params.get(key));
            }
        }

        return result;

    }


    public Bundle getExtraBundle() {
        return null;
    }

    /**
     * The bundle an event hands to a service that takes one; by default its params as a Bundle.
     */
    public Bundle getBundle() {
        return toBundle();
    }

    /**
     * The bundle sent to Facebook; by default the same as getBundle.
     */
    public Bundle getBundleForFB() {
        return getBundle();
    }

    public abstract boolean isEnabledFor(Analytics.ServicesName services);


}
