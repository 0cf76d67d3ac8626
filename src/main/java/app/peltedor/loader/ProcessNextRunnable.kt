/*
 * Wraps a requestStories call with a possibly null entry so it can be run later as a Runnable.
 */
package app.peltedor.loader

class ProcessNextRunnable(
    private val entry: StoryRepository.NetworkQueueItem?,
    private val loader: StoryRepository
) : Runnable {

    override fun run() {
        loader.requestStories(entry)
    }
}
