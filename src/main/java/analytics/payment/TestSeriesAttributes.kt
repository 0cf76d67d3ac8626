/*
 * Mutable holder for one test in a series; questionCount and durationMinutes start at -1 rather
 * than 0, so an unset value differs from zero.
 */
package analytics.payment

class TestSeriesAttributes {
    var examName: String = ""
    var seriesName: String = ""
    var testName: String = ""
    var testType: String = ""
    var questionCount: Int = -1
    var status: String = ""
    var durationMinutes: Int = -1
    var startTime: String = ""
    var endTime: String = ""
    var sourceScreen: String = ""
}
