package com.dornerio.tbapp.models.exam.elraTra.models

/** The rows of an exam's videos page (live, latest, categories). */
data class ExamVideoListReponse(val items: List<Any>)
