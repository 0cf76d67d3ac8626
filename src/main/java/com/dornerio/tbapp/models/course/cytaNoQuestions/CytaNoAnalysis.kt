package com.dornerio.tbapp.models.course.cytaNoQuestions

/** The rows of a practice's analysis screen, in the order they are shown. */
class CytaNoAnalysis {
    var itemsList: ArrayList<Any>? = null
}
