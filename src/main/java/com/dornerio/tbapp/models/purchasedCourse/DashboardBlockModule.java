package com.dornerio.tbapp.models.purchasedCourse;

import com.dornerio.tbapp.models.ixbeVex.modulesList.ResourceObjects;

import java.util.ArrayList;

/**
 * A module as a block of the purchased-course dashboard (or a course search) lists it: its id,
 * name and type, when it is available, starts and ends (and where it started before a
 * reschedule), the server time it was read at, its attachments by language and whether it can
 * be downloaded.
 */
public class DashboardBlockModule {
    private String curTime;
    private String id;
    private String availableFrom;
    private String name;
    private String startTime;
    private String type;
    private Boolean isDemoClass;
    private ArrayList<ArrayList<ResourceObjects>> resourceUrls;
    private Boolean availableForDownload;
    private String oldStartTime;
    private String endTime;

    public DashboardBlockModule(String curTime, String id, String availableFrom, String name,
                                String startTime, String type, Boolean isDemoClass,
                                ArrayList<ArrayList<ResourceObjects>> resourceUrls,
                                Boolean availableForDownload, String oldStartTime, String endTime) {
        this.curTime = curTime;
        this.id = id;
        this.availableFrom = availableFrom;
        this.name = name;
        this.startTime = startTime;
        this.type = type;
        this.isDemoClass = isDemoClass;
        this.resourceUrls = resourceUrls;
        this.availableForDownload = availableForDownload;
        this.oldStartTime = oldStartTime;
        this.endTime = endTime;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public String getId() {
        return id;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public Boolean isDemoClass() {
        return isDemoClass;
    }

    public ArrayList<ArrayList<ResourceObjects>> getResourceUrls() {
        return resourceUrls;
    }

    public Boolean getAvailableForDownload() {
        return availableForDownload;
    }

    public String getOldStartTime() {
        return oldStartTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
