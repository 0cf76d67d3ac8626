package analytics

import com.facebook.GraphRequest
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import java.io.File

/**
 * Where the SDK's error reports are kept on disk, and how a batch of them is posted to the
 * Graph API; both are the Facebook SDK's instrument utilities.
 */
object AnalyticsHelper {

    /** The reports directory, or null when it cannot be made. */
    fun getReportDir(): File? = InstrumentUtility.getInstrumentReportDir()

    fun sendRequest(reportType: String, reports: JSONArray, callback: GraphRequest.Callback) {
        InstrumentUtility.sendReports(reportType, reports, callback)
    }
}
