package com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved

import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Answer
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question

/** A question's saved content by language code, with the question and answer it was made from. */
data class SavedQuestionAllLangContent(
    val allLansContentHashMap: HashMap<String, SavedQuestionContent>,
    val question: Question,
    val answer: Answer
)
