package modules

/** Click tags of a lesson's entities: which screen a tapped entity opens. */
object ModuleClickTags {
    const val videoTag = "videoClass"
    const val notesTag = "notes"
    const val practiceTag = "practice"
    const val quizTag = "quiz"
    const val testTag = "test"
    const val zensaVexTag = "zensaVex"
    const val testAnalysisTag = "testAnalysis"
    const val reattemptTag = "reattempt"
}
