package app.blog

/**
 * Loads the blog exam categories for BlogExamsView; stop cancels a load in flight.
 */
interface BlogExamsPresenter {

    fun load()

    fun stop()
}
