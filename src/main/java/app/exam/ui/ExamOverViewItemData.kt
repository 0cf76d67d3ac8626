/*
 * Bundles the nullable exam info and target that ExamOverviewView renders.
 */
package app.exam.ui

import com.dornerio.tbapp.models.ralneRa.info.Target
import com.dornerio.tbapp.models.ralneRa.info.TargetInfo

data class ExamOverViewItemData(
    val targetInfo: TargetInfo? = null,
    val target: Target? = null
)
