package com.dornerio.tbapp.models.testbookSelect.dailySchedule;

import java.util.List;

/**
 * The classes of a day of the schedule, the modules the student registered for, and the server
 * time.
 */
public class DailyScheduleClassResponse {
    public String curTime;
    public Data data;

    public static class Data {
        public List<DailyScheduleClass> classes;
        public List<RegisteredModule> registeredModuleList;
    }

    public static class RegisteredModule {
        public String mid;
    }
}
