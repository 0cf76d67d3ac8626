/*
 * Base type for param sources. getParams here throws a NullPointerException, so calling it on a
 * subclass that does not override it fails.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import java.util.HashMap;

public class ParamsProvider {
    public HashMap<String, Object> getParams() {
        throw null;
    }
}
