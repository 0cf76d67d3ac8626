/*
 * Gets course progress for a schedule class by building a progress request from its id, then
 * asking that request for progress.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClass

suspend fun TestBookSelectRepo.purchasedScheduleProgressFetch(
    classData: DailyScheduleClass,
): PurchasedCourseScheduleProgressResponse =
    accessClassProgressRepo().getClassProgressRequest(classData.id).getCourseProgress()
