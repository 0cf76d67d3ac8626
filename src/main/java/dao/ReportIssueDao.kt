package dao

import androidx.room.Dao
import androidx.room.Insert
import com.dornerio.tbapp.models.courseVideo.rating.ReportIssue

/** Video issue reports made offline, kept until they can be sent. */
@Dao
interface ReportIssueDao {

    @Insert
    fun insert(reportIssue: ReportIssue)
}
