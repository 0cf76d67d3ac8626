/*
 * Supplies analytics params either as a whole map or as a single key and value pair.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.text.TextUtils;

import java.util.HashMap;

public class ParamHolder extends ParamsProvider {
   private String key;
   private Object value;
   private HashMap<String,Object> map;

    public ParamHolder(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public ParamHolder(HashMap<String, Object> map) {
        this.map = map;
    }

    @Override
    public HashMap<String,Object> getParams() {
        // A map given to the constructor takes precedence and is returned as is. Otherwise, an
        // empty or null key or a null value yields an empty map, and a valid pair yields a map
        // with one entry.
        if (this.map != null) {
            return map;
        }
        HashMap<String,Object> eventParams = new HashMap<>();
        if(TextUtils.isEmpty(this.key)) {
            return eventParams;
        }
        if(this.value == null) {
            return eventParams;
        }
        eventParams.put(this.key, this.value);
        return eventParams;
    }
}
