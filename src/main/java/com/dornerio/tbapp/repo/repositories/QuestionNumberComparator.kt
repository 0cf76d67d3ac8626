package com.dornerio.tbapp.repo.repositories

import java.util.Comparator

// Orders questions by descending question number
class QuestionNumberComparator<CytaNoQuestion> :Comparator<CytaNoQuestion>{
    /**
     * The arguments are swapped to get descending order. Elements must be CytaNoQuestion
     * models, or the cast throws.
     */
    override fun compare(o1: CytaNoQuestion?, o2: CytaNoQuestion?): Int =
        compareValues(
            (o2 as com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion).questionNumber,
            (o1 as com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion).questionNumber)
}
