package com.dornerio.tbapp.models.course.lesson

/** Posted when the next module was already attempted and its analysis is opened instead. */
data class ModuleAlreadyAttemptedParams(val moduleId: String)
