/*
 * Collects error-report JSON files from the analytics report directory, keeps the valid ones and
 * uploads up to 1000 of them in one "error_reports" request through AnalyticsHelper.
 * sendReportsIfEnabled runs uploadReports only when the SDK's auto-logging setting allows it, and
 * uploadReports itself stops early when data processing is restricted. saveReport builds one
 * ErrorReportData from a string and saves it. Reports are cleared only after the server answers
 * with success true, so a failed or rejected upload leaves them for the next call.
 */
package errorreport

import analytics.AnalyticsHelper
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.io.FilenameFilter
import com.facebook.internal.Utility
import com.facebook.internal.instrument.errorreport.ErrorReportData

object ErrorReportSender {

    @JvmStatic
    fun sendReportsIfEnabled() {
        // Nothing is read or sent unless automatic app-event logging is enabled in the SDK.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            uploadReports()
        }
    }

    @JvmStatic
    fun getReportFiles(): Array<File> {
        val directoryName: File? = AnalyticsHelper.getReportDir()
        directoryName?.let {
            // Accepts names such as "error_log_42.json": the prefix, one or more digits, then
            // json.
            return directoryName.listFiles(FilenameFilter { _, name ->
                name.matches(Regex(String.format("^%s[0-9]+.json$", "error_log_")))
            })
        }

        // With no report directory the caller gets an empty array instead of null.
        return arrayOf()
    }

    @JvmStatic
    fun saveReport(e: String?) {
        try {
            val report = ErrorReportData(e)
            report.save()

        } catch (queue: Exception) {

        }
    }

    @JvmStatic
    fun uploadReports() {
        if (Utility.isDataProcessingRestricted) {
            return
        }
        val files = getReportFiles()
        val validReports = ArrayList<ErrorReportData>()
        for (file in files) {
            val report = ErrorReportData(file)
            if (report.isValid) {
                validReports.add(report)
            }
        }

        // Sorting by ErrorReportData.compareTo decides which reports fall inside the 1000 sent
        // below.
        validReports.sortWith(Comparator { o1, o2 -> o1.compareTo(o2) })

        // At most 1000 reports are sent in one request
        val arr = JSONArray()
        var i = 0
        // Example: with 1200 valid reports, arr takes the first 1000 in sorted order and the other
        // 200 wait for a later call.
        while (i < validReports.size && i < 1000) {
            arr.put(validReports[i])
            i += 1
        }

        AnalyticsHelper.sendRequest("error_reports", arr, object : GraphRequest.Callback {
            override fun onCompleted(response: GraphResponse) {
                try {
                    if (response.getError() == null) {
                        val obj = response.getJSONObject()
                        if (obj != null && obj.getBoolean("success")) {
                            // arr.length() equals the number of reports put into the request, so
                            // only the reports that were sent are cleared.
                            for (report in validReports.take(arr.length())) {
                                report.clear()
                            }
                        }
                    }
                } catch (e: JSONException) {

                }

            }
        })
    }
}
