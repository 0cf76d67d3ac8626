package com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes;

import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItem;

/**
 * A section row of a purchased-course list with its progress. The lists draw it as a schedule
 * section row, so it is one: its id, title, counts, percentage and section bundle are the
 * schedule item's.
 */
public class SectionItemViewType extends PurchasedCourseScheduleItem {
}
