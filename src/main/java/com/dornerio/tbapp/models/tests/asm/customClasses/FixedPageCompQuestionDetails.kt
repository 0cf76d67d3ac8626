package com.dornerio.tbapp.models.tests.asm.customClasses

/**
 * The loaded passages of a fixed-page comprehension section: for each comprehension, by its
 * index, the rows of its passage panel and of its questions panel.
 */
class FixedPageCompQuestionDetails(
    val compList: ArrayList<MutableList<Any>>? = ArrayList(),
    val questionsList: ArrayList<MutableList<Any>>? = ArrayList()
)
