/*
 * Builds a LiveCoaching from one class and the response's curTime, then appends it to the caller's
 * list.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoaching
import com.dornerio.tbapp.models.testbookSelect.response.Classes
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse
import java.util.ArrayList

/**
 * Returns ArrayList.add's result, which is always true; the passed list is changed in place.
 */
fun TestBookSelectRepo.liveCoachingAdder(
    data: Classes,
    myClasses: MyClassesResponse,
    list: ArrayList<LiveCoaching>,
): Boolean = list.add(accessLiveCoaching(data, myClasses.curTime))
