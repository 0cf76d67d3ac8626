/*
 * Appends the LiveCoaching built by accessLiveCoaching from one class and the response's curTime
 * to the given list, the same steps as liveCoachingAdder.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoaching
import com.dornerio.tbapp.models.testbookSelect.response.Classes
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse
import java.util.ArrayList

/**
 * The caller's list grows by one entry per call.
 */
fun TestBookSelectRepo.liveCoachingCollector(
    liveCoaching: Classes,
    myClasses: MyClassesResponse,
    liveCoachingData: ArrayList<LiveCoaching>,
): Boolean = liveCoachingData.add(accessLiveCoaching(liveCoaching, myClasses.curTime))
