package com.dornerio.tbapp.models.liveClassPolling

/** Events about the live poll reminder: show the poll again (with its question), or hide the reminder. */
sealed class PrinoVexReminder {
    data class ShowPrinoVex(val ongoingQuestion: OngoingQuestion?) : PrinoVexReminder()

    object HidePrinoVexReminder : PrinoVexReminder()
}
