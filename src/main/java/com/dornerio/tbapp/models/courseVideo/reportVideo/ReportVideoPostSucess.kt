package com.dornerio.tbapp.models.courseVideo.reportVideo

/** Posted when a video issue report was sent or stored. */
class ReportVideoPostSucess
