/*
 * Builds the heading row of a daily quiz section, picking its string resource once from the
 * section number.
 */
package com.dornerio.tbapp.models.dailyQuiz;

import com.dornerio.tbapp.resource_module.R;

/** The title row over a section of the daily quiz lists. */
public class DailyQuizSectionTitleItem extends DailyQuizDataItem {
    public int titleResId;

    public DailyQuizSectionTitleItem(int section) {
        super(TYPE_TITLE, section);
        this.titleResId = titleFor(section);
    }

    /**
     * SECTION_TODAY, SECTION_SAME_DAY and any unknown section all fall back to the today title.
     */
    private static int titleFor(int section) {
        switch (section) {
            case SECTION_SUBJECTS:
                return R.string.title_subjects;
            case SECTION_OTHER_DAY:
                return R.string.all_quiz;
            default:
                return R.string.today;
        }
    }

    @Override
    protected int getOrder() {
        return -1;
    }

    @Override
    protected String getKey() {
        // Only one title exists per section, so the section number alone tells titles apart, e.g.
        // "title3".
        return "title" + section;
    }
}
