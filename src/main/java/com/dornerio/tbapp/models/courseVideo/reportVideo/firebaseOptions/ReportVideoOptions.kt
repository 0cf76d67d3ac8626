package com.dornerio.tbapp.models.courseVideo.reportVideo.firebaseOptions

/** The issues a video can be reported for, from the remote config. */
data class ReportVideoOptions(val options: List<OptionsItem>?)
