package com.dornerio.tbapp.models.course.postModuleCompletion

/** The answer to marking a module complete or incomplete. */
data class PostModuleCompletionResponse(val success: Boolean)
