package com.dornerio.tbapp.models.course.cytaNoQuestions

/** Where a practice question stands for the student; ALL is the filter that keeps every one. */
enum class CytaNoQuestionState {
    ALL, CORRECT, WRONG, PARTIAL, SKIPPED, SEEN, UNSEEN, SAVED
}
