package analytics;

import analytics.payment.AnalyticsEvent;

/**
 * The attributes of an entity opened inside a select course (the timetable builds them), with
 * the tag that names the course ("SelectCourseInternal~courseId").
 */
public class SelectCourseEntityEvent extends AnalyticsEvent {
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
