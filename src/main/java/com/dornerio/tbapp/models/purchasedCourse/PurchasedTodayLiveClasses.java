package com.dornerio.tbapp.models.purchasedCourse;

import java.util.ArrayList;

/** The row of a course dashboard with today's live classes (or the preview classes) and its titles. */
public class PurchasedTodayLiveClasses {
    private final ArrayList<Object> moduleList = new ArrayList<>();
    private boolean onGoingClass;
    private int titleId;
    private int subTitle;

    public ArrayList<Object> getModuleList() {
        return moduleList;
    }

    public boolean getOnGoingClass() {
        return onGoingClass;
    }

    public void setOnGoingClass(boolean onGoingClass) {
        this.onGoingClass = onGoingClass;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(int subTitle) {
        this.subTitle = subTitle;
    }
}
