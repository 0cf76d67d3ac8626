/*
 * Fetches course access for a schedule class by its id, passing the isEnabled flag, and waits on
 * blockingGet.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.course.access.CourseAccessResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClass

suspend fun TestBookSelectRepo.courseAccessFetch(classData: DailyScheduleClass): CourseAccessResponse =
    accessDataRepo().getCourseAccess(classData.id, isEnabled()).blockingGet()
