/*
 * Same steps as classLiveCoachingCheck under other parameter names: builds a LiveCoaching from
 * classesInfo and response.curTime and appends it to the caller's list.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoaching
import com.dornerio.tbapp.models.testbookSelect.response.Classes
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse

suspend fun classLiveCoachingCheckAlt(
    repo: TestBookSelectRepo,
    classesInfo: Classes,
    response: MyClassesResponse,
    list: ArrayList<LiveCoaching>
): Boolean {
    return list.add(repo.accessLiveCoaching(classesInfo, response.curTime))
}
