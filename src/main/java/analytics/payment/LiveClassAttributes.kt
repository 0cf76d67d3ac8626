/*
 * Mutable holder for a live class's texts; times, status and duration are plain strings and are
 * never parsed here.
 */
package analytics.payment

class LiveClassAttributes {
    var classTitle: String = ""
    var batchName: String = ""
    var teacherName: String = ""
    var subject: String = ""
    var startTime: String = ""
    var liveStatus: String = ""
    var scheduledAt: String = ""
    var duration: String = ""
}
