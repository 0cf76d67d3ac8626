/*
 * Keeps one test series card as eighteen final details plus four mutable display fields. The
 * constructor takes all twenty-two values by position and stores them unchanged; the details are
 * only read back through getters, while isEnrolled, isLastItem, searchPage and position have
 * setters and can change after construction. Nothing is computed or checked here: null in gives
 * null out, and a card's state is just the last value set.
 */
package com.dornerio.tbapp.models.testSeries.popularTests;

import java.util.List;

/**
 * A test series card of the explore and search lists. isLastItem drops the divider under the last
 * card; searchPage and position say where a search result was shown.
 */
public class PopularTestSeries {

    private final String banner;
    private final String colourHex;
    private final String course;
    private final String description;
    /**
     * Counts are boxed Integer and may be null; unboxing a null one into int throws
     * NullPointerException.
     */
    private final Integer enrolledCount;
    private final List<String> features;
    private final Integer freeQuizCount;
    private final Integer freeTestCount;
    private final String icon;
    private final String id;
    private final Boolean isFree;
    private final String name;
    private final Integer paidTestCount;
    private final Integer price;
    private final Integer oldPrice;
    private final Boolean showSyllabus;
    private final String slug;
    private final List<String> languages;
    /**
     * These four are not final, so each may differ from its constructor value once a setter has
     * run.
     */
    private boolean isEnrolled;
    private boolean isLastItem;
    private String searchPage;
    private int position;

    /**
     * Arguments follow field order; neighbours often share a type, such as price and oldPrice, so
     * a shifted or swapped argument still compiles.
     */
    public PopularTestSeries(String banner, String colourHex, String course, String description,
                             Integer enrolledCount, List<String> features, Integer freeQuizCount,
                             Integer freeTestCount, String icon, String id, Boolean isFree, String name,
                             Integer paidTestCount, Integer price, Integer oldPrice, Boolean showSyllabus,
                             String slug, List<String> languages, boolean isEnrolled, boolean isLastItem,
                             String searchPage, int position) {
        this.banner = banner;
        this.colourHex = colourHex;
        this.course = course;
        this.description = description;
        this.enrolledCount = enrolledCount;
        // Stored by reference, not copied: later changes to the caller's list show through
        // getFeatures, and languages is kept the same way.
        this.features = features;
        this.freeQuizCount = freeQuizCount;
        this.freeTestCount = freeTestCount;
        this.icon = icon;
        this.id = id;
        this.isFree = isFree;
        this.name = name;
        this.paidTestCount = paidTestCount;
        this.price = price;
        this.oldPrice = oldPrice;
        this.showSyllabus = showSyllabus;
        this.slug = slug;
        this.languages = languages;
        this.isEnrolled = isEnrolled;
        this.isLastItem = isLastItem;
        this.searchPage = searchPage;
        this.position = position;
    }

    public String getBanner() { return banner; }
    public String getColourHex() { return colourHex; }
    public String getCourse() { return course; }
    public String getDescription() { return description; }
    public Integer getEnrolledCount() { return enrolledCount; }
    public List<String> getFeatures() { return features; }
    public Integer getFreeQuizCount() { return freeQuizCount; }
    public Integer getFreeTestCount() { return freeTestCount; }
    public String getIcon() { return icon; }
    public String getId() { return id; }
    /**
     * Hands back the boxed value unchanged, so it is null whenever null was passed in.
     */
    public Boolean getIsFree() { return isFree; }
    public String getName() { return name; }
    public Integer getPaidTestCount() { return paidTestCount; }
    public Integer getPrice() { return price; }
    public Integer getOldPrice() { return oldPrice; }
    public Boolean getShowSyllabus() { return showSyllabus; }
    public String getSlug() { return slug; }
    public List<String> getLanguages() { return languages; }
    public boolean isEnrolled() { return isEnrolled; }
    /**
     * Changes this object in place, so every list or holder that shares the card sees the new
     * flag.
     */
    public void setEnrolled(boolean enrolled) { isEnrolled = enrolled; }
    public boolean isLastItem() { return isLastItem; }
    public void setLastItem(boolean lastItem) { isLastItem = lastItem; }
    public String getSearchPage() { return searchPage; }
    public void setSearchPage(String searchPage) { this.searchPage = searchPage; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
}
