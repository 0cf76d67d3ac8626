package com.dornerio.tbapp.models.courses

/** The popular premium classes row. */
data class AllPopularClasses(val course: List<Any>)
