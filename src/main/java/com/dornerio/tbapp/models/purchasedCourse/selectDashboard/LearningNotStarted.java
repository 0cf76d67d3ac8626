package com.dornerio.tbapp.models.purchasedCourse.selectDashboard;

/** The card shown in place of the study stats while the student has no study time yet. */
public class LearningNotStarted {
}
