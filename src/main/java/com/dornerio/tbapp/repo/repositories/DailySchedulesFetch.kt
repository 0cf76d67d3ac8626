/*
 * Loads the schedule classes for one calendar day from the purchase service, bounding the query by
 * the formatted start and end of that day.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDate

suspend fun TestBookSelectRepo.dailySchedulesFetch(date: DailyScheduleDate): DailyScheduleClassResponse =
    getPurchaseService().getDailyScheduleClasses(
        startTime = formatDate(DateUtils2.startOfDay(date.date)),
        endTime = formatDate(DateUtils2.endOfDay(date.date)),
        isClassScheduleComplete = true,
        isClassScheduleSkill = isEnabled())
