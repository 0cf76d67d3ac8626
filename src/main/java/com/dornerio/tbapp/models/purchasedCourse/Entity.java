/*
 * Holds one module entity of a purchased course as it is read from JSON: its id, stage and counts,
 * its courses and progress modules, its media and chat details, and its timing, reschedule and
 * live flags. The Gson annotations map the JSON keys preLaunch and isExternal onto isPrelaunch and
 * external. Code that builds an entity itself uses one of two constructors. The short one fills
 * the first sixteen fields and leaves the timing and live fields at their defaults; the long one
 * fills all twenty-seven. No field has a setter, so an entity keeps whatever values it was built
 * or parsed with.
 */
package com.dornerio.tbapp.models.purchasedCourse;

import com.dornerio.tbapp.models.stateHandling.course.response.Target;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A module entity of a purchased course as the dashboard lists it. */
public class Entity {
    private String _id;
    private String stage;
    /**
     * The Integer, Long and Boolean fields are boxed and stay null when the JSON lacks them, so a
     * caller that unboxes qCount, qsAdded, duration or maxM must check for null first.
     */
    private Integer qCount;
    private Integer qsAdded;
    private Long duration;
    private Integer maxM;
    private ArrayList<Courses> courses;
    private String name;
    private String hostingMedium;
    private String downloadUrl;
    private String m3u8;
    /**
     * Primitive flags like this one read false when the value is missing, while boxed ones such as
     * liveStreamingVideo stay null.
     */
    private boolean hasChatReplay;
    private Boolean liveStreamingVideo;
    private String chatRoomId;
    private List<ProgressModule> modules;
    private String thumbnail;
    private boolean isLive;
    private String endTime;
    private String roomName;
    private List<Target> target;
    /**
     * The JSON key is preLaunch, which the field name isPrelaunch would not match without this
     * annotation.
     */
    @SerializedName("preLaunch")
    private boolean isPrelaunch;
    private RscInfo rscInfo;
    /**
     * Boxed, so a missing isExternal key leaves it null; isExternal() turns that null into false.
     */
    @SerializedName("isExternal")
    private Boolean external;
    private String availableFrom;
    private String startTime;
    private boolean isLiveCurrently;
    private boolean isBrokenCurrently;

    /**
     * Builds an entity without timing or live data. isLive, isPrelaunch, isLiveCurrently and
     * isBrokenCurrently stay false, and endTime, roomName, target, rscInfo, external,
     * availableFrom and startTime stay null, so isExternal() returns false for such an entity.
     */
    public Entity(String _id, String stage, Integer qCount, Integer qsAdded, Long duration, Integer maxM, ArrayList<Courses> courses, String name, String hostingMedium, String downloadUrl, String m3u8, boolean hasChatReplay, Boolean liveStreamingVideo, String chatRoomId, List<ProgressModule> modules, String thumbnail) {
        this._id = _id;
        this.stage = stage;
        this.qCount = qCount;
        this.qsAdded = qsAdded;
        this.duration = duration;
        this.maxM = maxM;
        this.courses = courses;
        this.name = name;
        this.hostingMedium = hostingMedium;
        this.downloadUrl = downloadUrl;
        this.m3u8 = m3u8;
        this.hasChatReplay = hasChatReplay;
        this.liveStreamingVideo = liveStreamingVideo;
        this.chatRoomId = chatRoomId;
        this.modules = modules;
        this.thumbnail = thumbnail;
    }

    /**
     * Sets every field, including the schedule, the reschedule info and the live state that the
     * short constructor leaves unset.
     */
    public Entity(String _id, String stage, Integer qCount, Integer qsAdded, Long duration, Integer maxM, ArrayList<Courses> courses, String name, String hostingMedium, String downloadUrl, String m3u8, boolean hasChatReplay, Boolean liveStreamingVideo, String chatRoomId, List<ProgressModule> modules, String thumbnail, boolean isLive, String endTime, String roomName, List<Target> target, boolean isPrelaunch, RscInfo rscInfo, Boolean external, String availableFrom, String startTime, boolean isLiveCurrently, boolean isBrokenCurrently) {
        this._id = _id;
        this.stage = stage;
        this.qCount = qCount;
        this.qsAdded = qsAdded;
        this.duration = duration;
        this.maxM = maxM;
        this.courses = courses;
        this.name = name;
        this.hostingMedium = hostingMedium;
        this.downloadUrl = downloadUrl;
        this.m3u8 = m3u8;
        this.hasChatReplay = hasChatReplay;
        this.liveStreamingVideo = liveStreamingVideo;
        this.chatRoomId = chatRoomId;
        this.modules = modules;
        this.thumbnail = thumbnail;
        this.isLive = isLive;
        this.endTime = endTime;
        this.roomName = roomName;
        this.target = target;
        this.isPrelaunch = isPrelaunch;
        this.rscInfo = rscInfo;
        this.external = external;
        this.availableFrom = availableFrom;
        this.startTime = startTime;
        this.isLiveCurrently = isLiveCurrently;
        this.isBrokenCurrently = isBrokenCurrently;
    }

    public String get_id() {
        return _id;
    }

    public String getStage() {
        return stage;
    }

    public Integer getQCount() {
        return qCount;
    }

    public Integer getQsAdded() {
        return qsAdded;
    }

    public Long getDuration() {
        return duration;
    }

    public Integer getMaxM() {
        return maxM;
    }

    public ArrayList<Courses> getCourses() {
        return courses;
    }

    public String getName() {
        return name;
    }

    public String getHostingMedium() {
        return hostingMedium;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getM3u8() {
        return m3u8;
    }

    public boolean getHasChatReplay() {
        return hasChatReplay;
    }

    public Boolean getLiveStreamingVideo() {
        return liveStreamingVideo;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public List<ProgressModule> getModules() {
        return modules;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isLive() {
        return isLive;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<Target> getTarget() {
        return target;
    }

    public boolean isPrelaunch() {
        return isPrelaunch;
    }

    public RscInfo getRscInfo() {
        return rscInfo;
    }

    /**
     * Returns the raw value, which is null when it was never set; a caller that only needs a yes
     * or no should use isExternal().
     */
    public Boolean getExternal() {
        return external;
    }

    /**
     * Treats null as not external. A null value gives false, TRUE gives true and FALSE gives
     * false.
     */
    public boolean isExternal() {
        return external != null && external;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isLiveCurrently() {
        return isLiveCurrently;
    }

    public boolean isBrokenCurrently() {
        return isBrokenCurrently;
    }

    /** A rescheduled or cancelled class: its status and the start time it had before. */
    public static class RscInfo {
        /**
         * Neither field has a setter or a constructor argument, so both stay null unless
         * reflection fills them, as Gson does.
         */
        private String status;
        private String prevStartTime;

        public String getStatus() {
            return status;
        }

        public String getPrevStartTime() {
            return prevStartTime;
        }
    }
}
