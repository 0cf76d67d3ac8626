package com.dornerio.tbapp.models.viewType;

import android.content.Context;

/**
 * A list heading: either a plain title or a string resource, with flags for the pages that show it.
 */
public class TitleItem {

    private String title;
    private int titleInt;
    private boolean forLiveClass;
    private boolean forSkillCourse;
    private boolean forJoinLiveClass;

    private boolean searchTitle;

    public TitleItem() {
    }

    public TitleItem(int titleInt) {
        this.titleInt = titleInt;
    }

    /** searchTitle marks the heading of exam search results. */
    public TitleItem(int titleInt, boolean searchTitle) {
        this.titleInt = titleInt;
        this.searchTitle = searchTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleInt() {
        return titleInt;
    }

    public void setTitleInt(int titleInt) {
        this.titleInt = titleInt;
    }

    public boolean isForLiveClass() {
        return forLiveClass;
    }

    public void setForLiveClass(boolean forLiveClass) {
        this.forLiveClass = forLiveClass;
    }

    public boolean isForSkillCourse() {
        return forSkillCourse;
    }

    public void setForSkillCourse(boolean forSkillCourse) {
        this.forSkillCourse = forSkillCourse;
    }

    public boolean isForJoinLiveClass() {
        return forJoinLiveClass;
    }

    public void setForJoinLiveClass(boolean forJoinLiveClass) {
        this.forJoinLiveClass = forJoinLiveClass;
    }

    /** The resource string when one is set, else the plain title. */
    public String getTitleString(Context context) {
        if (titleInt != 0) return context.getString(titleInt);
        return title;
    }
}
