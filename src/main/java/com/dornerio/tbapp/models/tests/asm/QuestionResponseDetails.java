/*
 * Holds one question's response as plain mutable state: each field has a getter and setter that
 * pass the value through without checks, so the setters may be called in any order.
 */
package com.dornerio.tbapp.models.tests.asm;

/** The answer to one question as synced: marked option(s), language, time spent and bookmark. */
public class QuestionResponseDetails {
    private boolean bookmarked;
    private String lang;
    private String markedOption;
    private String[] multiMarkedOptions;
    private int time;
    /**
     * Boxed, unlike time, so it stays null until set, while time starts at 0.
     */
    private Integer sectionNumber;

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMarkedOption() {
        return markedOption;
    }

    public void setMarkedOption(String markedOption) {
        this.markedOption = markedOption;
    }

    /**
     * Returns the stored array itself, so edits to its elements change this response.
     */
    public String[] getMultiMarkedOptions() {
        return multiMarkedOptions;
    }

    public void setMultiMarkedOptions(String[] multiMarkedOptions) {
        this.multiMarkedOptions = multiMarkedOptions;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Integer getSectionNumber() {
        return sectionNumber;
    }

    public void setSectionNumber(Integer sectionNumber) {
        this.sectionNumber = sectionNumber;
    }
}
