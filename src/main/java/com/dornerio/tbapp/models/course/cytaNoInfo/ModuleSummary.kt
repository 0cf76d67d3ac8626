package com.dornerio.tbapp.models.course.cytaNoInfo

import jh.c_2

/**
 * VideoEvent declares no properties, so videoEvent carries no data beyond being present.
 */
data class ModuleSummary(
   @c_2("attemptInfo")
    var attemptInfo: AttemptInfo,

   @c_2("client")
    var client: String,

   @c_2("completedOn")
    var completedOn: String,

   @c_2("id")
    var id: String,

   @c_2("status")
    var status: String,

   @c_2("videoEvent")
    var videoEvent: VideoEvent
)
