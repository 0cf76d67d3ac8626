package com.dornerio.tbapp.models.ralneRa.info

/** The updates and important links of an exam: the child pages they open. */
data class ExamUpdateAndInfoData(val childPages: List<ChildPage> = emptyList())
