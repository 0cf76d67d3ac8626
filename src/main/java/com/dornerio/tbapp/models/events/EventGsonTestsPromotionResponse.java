package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.Test;

import java.util.List;

/**
 * The tests a promotion (such as a scholarship test) runs, and whether their result is out or
 * when it will be.
 */
public class EventGsonTestsPromotionResponse {
    public boolean success;
    public DataHolder data;

    public static class DataHolder {
        public List<Test> finalTests;
        public boolean isResultOut;
        public String resultOutTime;
    }
}
