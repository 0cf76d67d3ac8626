/*
 * Asks the repo to build a LiveCoaching entry from a class and the response's curTime, appends it
 * to the caller's list, and returns add's result.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoaching
import com.dornerio.tbapp.models.testbookSelect.response.Classes
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse

suspend fun classLiveCoachingCheck(
        repo: TestBookSelectRepo,
        response: Classes,
        data: MyClassesResponse,
        list: ArrayList<LiveCoaching>
): Boolean {
    return list.add(repo.accessLiveCoaching(response, data.curTime))
}
