package com.dornerio.tbapp.models.courseVideo.rating

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A video issue report kept on the device until it can be sent. */
@Entity(tableName = "report_issues")
data class ReportIssue(
    val moduleId: String?,
    val options: List<String>,
    val wholeVideoIssue: Boolean,
    val time: Int,
    val images: List<String>,
    val reportText: String,
    val courseId: String?,
    val courseName: String?
) {
    /** The row id, given by the database. */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
