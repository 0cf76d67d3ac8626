package app.onboarding.requestexam

/**
 * The row at the end of an exam search that found nothing: its title, with the action to request
 * the missing exam.
 */
data class RequestNewExamItem(val title: String)
