package com.dornerio.tbapp.models.norraRio.postResponse

/** The ids of saved items to remove. */
data class PostResponseQuestionBody(
    val qids: List<String> = emptyList(),
)
