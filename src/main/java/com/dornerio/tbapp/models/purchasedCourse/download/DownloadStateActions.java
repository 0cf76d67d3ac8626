/*
 * Holds one download action for a module: its id, the state it applies to, and the name and icon
 * to show, each set and read through plain accessors with no checks.
 */
package com.dornerio.tbapp.models.purchasedCourse.download;

/** An action offered for a module in one download state (0 none, 1 downloading, 2 downloaded). */
public class DownloadStateActions {
    private String moduleId;
    /**
     * Plain int defaulting to 0, so an unset state reads as the first documented value; setState
     * stores any int, including ones outside 0 to 2.
     */
    private int state;
    private String actionName;
    private int actionIcon;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getActionIcon() {
        return actionIcon;
    }

    public void setActionIcon(int actionIcon) {
        this.actionIcon = actionIcon;
    }
}
