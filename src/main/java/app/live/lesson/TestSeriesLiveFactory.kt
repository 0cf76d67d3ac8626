/*
 * Maps a live test and the current server time to a LiveStatusConstants code. Before the test
 * starts, the code depends on whether the test id is in the given list; from the start time on,
 * the code is START.
 */
package app.live.lesson

import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.livePanel.model.LiveStatusConstants
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

class TestSeriesLiveFactory {

    companion object {

        fun getLiveTestStatus(
            liveTest: TestSeriesSectionTest,
            currTime: String,
            list: List<String?>?
        ): Int {
            val startTimeDate = DateUtils3.parseServerTime(liveTest.startTime)
            val currentTimeDate = DateUtils3.parseServerTime(currTime)
            val endTimeDate = DateUtils3.parseServerTime(liveTest.endTime)
            if (currentTimeDate.time < startTimeDate.time) {
                // A null list is handled like a list without the id, giving REGISTER.
                if (list != null) {
                    return if (list.contains(liveTest.id)) {
                        LiveStatusConstants.REGISTERED
                    } else LiveStatusConstants.REGISTER
                }
                return LiveStatusConstants.REGISTER
            }
            // This check and the fallback both return START, so any time at or after the start
            // gives START whatever the end time.
            if (endTimeDate.time + 1 <= currentTimeDate.time &&
                currentTimeDate.time < startTimeDate.time
            ) {
                return LiveStatusConstants.START
            }
            else return LiveStatusConstants.START
        }
    }
}
