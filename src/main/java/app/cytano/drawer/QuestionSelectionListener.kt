/*
 * Callback for a chosen question; CytaNoDrawerViewModel implements it.
 */
package app.cytano.drawer

import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion

interface QuestionSelectionListener {
    fun onQuestionSelected(question: CytaNoQuestion)
}
