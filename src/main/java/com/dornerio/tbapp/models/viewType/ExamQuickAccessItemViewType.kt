package com.dornerio.tbapp.models.viewType

/** The quick access row of the exam page: the shortcuts it shows. */
data class ExamQuickAccessItemViewType(val listOf: List<Any>)
