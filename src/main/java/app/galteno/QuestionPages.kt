package app.galteno

/**
 * The page that shows a practice question in a web view and takes its callbacks: the renderer
 * attaches it as the "Android1" JavaScript interface, so the question's script reports answers,
 * taps and requests through these methods.
 */
interface QuestionPages {

    fun onLikeSolution(questionId: String?)

    fun onDislikeSolution(questionId: String?)

    fun onInactiveLikeDislikeSolution(questionId: String?)

    fun setBookmark(index: Int, isBookmarked: Boolean)

    fun reportQuestion(index: Int)

    fun askAFriend(index: Int)

    fun onAnsweredCorrect(index: Int, answer: String?)

    fun onAnsweredWrong(index: Int, answer: String?)

    fun onAnswered(index: Int, answer: String?)

    fun onImageClicked(index: Int)

    fun stopParentScroll()
}
