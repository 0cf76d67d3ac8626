/*
 * Sends an analytics event about interest in a pass. Before sending, it reads the stored pass meta
 * and, when that pass is still under validity, calls `isPassExpiringSoon`.
 */
package app.passes2

import android.content.Context
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.InterestedInPassEvent
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.prefs.MySharedPreferences

class PassAnalytics {

    companion object {

        /**
         * Called through the companion without an instance.
         */
        fun trackPurchase(
            context: Context,
            pass: TBPass,
            isChecked: Boolean
        ) {
            if (MySharedPreferences.getTbPassMeta() != null) {
                val tbPassMeta = MySharedPreferences.getTbPassMeta()!!
                if (tbPassMeta.isUnderValidity) {
                    MySharedPreferences.isPassExpiringSoon()
                }
            }
            // The event carries the pass, the caller's `isChecked` flag and `pass.cost`, together
            // with the fixed values 1 and false, and is sent with the given context.
            Analytics.trackEvent(
                InterestedInPassEvent(
                    pass,
                    isChecked,
                    1,
                    pass.cost,
                    false
                ), context
            )
        }
    }

}
