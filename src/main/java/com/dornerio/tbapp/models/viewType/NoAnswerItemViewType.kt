package com.dornerio.tbapp.models.viewType

/** The row shown when a doubt has no answers yet. */
data class NoAnswerItemViewType(val fromExamScreen: Boolean)
