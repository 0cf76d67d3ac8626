package com.dornerio.tbapp.models.testbookSelect.dailySchedule;

import java.util.List;

/**
 * A class (course) of the daily schedule with the modules it has on the day: lessons, live
 * classes and videos, each with its times, subjects, instructors, sub-modules and reschedule
 * details.
 */
public class DailyScheduleClass {
    public String id;
    public List<ModuleEntity> moduleEntities;

    public static class ModuleEntity {
        private String _id;
        public String id;
        public String entityName;
        public String type;
        public boolean isLive;
        public boolean isLiveCurrently;
        public boolean isPrelaunch;
        public boolean isExternal;
        public String startTime;
        public String endTime;
        public String oldStartTime;
        public String availableFrom;
        public String thumbnail;
        public List<Subject> subjects;
        public List<Instructor> instructors;
        public List<SubModule> modules;
        public RscInfo rscInfo;

        public String get_id() {
            return _id;
        }
    }

    public static class Subject {
        public String id;
        public String name;
    }

    public static class Instructor {
        public String name;
        public String image;
    }

    /** A module inside a lesson. */
    public static class SubModule {
        public String id;
    }

    /** Where a rescheduled module started before, and its reschedule status. */
    public static class RscInfo {
        public String prevStartTime;
        public String status;
    }
}
