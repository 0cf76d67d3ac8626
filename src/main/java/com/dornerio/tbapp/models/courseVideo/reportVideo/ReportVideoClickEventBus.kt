package com.dornerio.tbapp.models.courseVideo.reportVideo

/** Posted when the report sheet opens, so the player refreshes the class title. */
class ReportVideoClickEventBus
