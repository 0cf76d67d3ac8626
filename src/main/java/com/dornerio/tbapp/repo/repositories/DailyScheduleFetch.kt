/*
 * Fills a daily schedule class with lesson submodules through the course service, passing the
 * class, the group course id and the class id.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClass

suspend fun TestBookSelectRepo.dailyScheduleFetch(
    dailyScheduleClass: DailyScheduleClass,
    grpOfCourseId: String,
): DailyScheduleClass = getCourseService()
    .addLessonSubModules(dailyScheduleClass,
        grpOfCourseId,
        dailyScheduleClass.id,
    )
