package app.download

/**
 * Holds the one instance of a class that is built from an argument (the download module from a
 * Context): the first call builds it, later calls return it whatever argument they pass.
 */
open class VideoDownloadManagerFactory<T, A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }

    fun create(arg: A): T = getInstance(arg)

    fun get(arg: A): T = getInstance(arg)

    fun getDownloadModule(arg: A): T = getInstance(arg)
}
