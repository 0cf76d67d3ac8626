package com.dornerio.tbapp.models.course.cytaNoInfo

import jh.c_2

/**
 * Every field is non-null except isDemoClass. Times and dates are plain strings, so callers must
 * parse them before comparing.
 */
data class Module(
   @c_2("availableForDownload")
    var availableForDownload: Boolean,

   @c_2("availableFrom")
    var availableFrom: String,

   @c_2("completeBy")
    var completeBy: String,

   @c_2("customChat")
    var customChat: Boolean,

   @c_2("embedDisqus")
    var embedDisqus: Boolean,

   @c_2("endTime")
    var endTime: String,

   @c_2("id")
    var id: String,

   @c_2("name")
    var name: String,

   @c_2("order")
    var order: Int,

   @c_2("startTime")
    var startTime: String,

   @c_2("type")
    var type: String,

    @c_2("isDemoClass")
    var isDemoClass: Boolean?
)
