/*
 * Holds the offline-download stack the app shares, built lazily: a database provider, a
 * SimpleCache under the app's files directory that never evicts, a DownloadManager limited to one
 * download at a time, and a DownloadTracker that plays from that cache. Each getter builds what it
 * needs on first use and reuses it afterwards. Before the manager is created, initDownloadManager
 * moves the legacy action files into the download index. The HTTP factory supplies a user agent
 * and 30-second timeouts for both downloading and playback, and the single instance comes from the
 * companion object.
 */
package app.download

import android.content.Context
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.ActionFileUpgradeUtil
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import java.io.File
import java.io.IOException

/** Helper class to download, cancel, construct the [DownloadManager].  */
class DownloadModule private constructor(private val context : Context) {

    /**
     * All of these stay null until first requested and are then kept for the life of the instance.
     */
    private var downloadManager: DownloadManager? = null
    private var tracker: DownloadTracker? = null
    private var databaseProvider: DatabaseProvider? = null
    private var downloadDirectory: File? = null
    private var downloadCache: Cache? = null
    private var userAgent: String? = null

    private val actionsFileName = "actions"
    private val trackedActionsFileName = "tracked_actions"
    private val downloadsDirName = "downloads"
    /**
     * Connect and read timeouts are in milliseconds, so 30000 is 30 seconds.
     */
    private val connectTimeoutMs = 30000
    private val readTimeoutMs = 30000

    fun getDataSourceFactory(): DataSource.Factory {
        // Playback reads from the download cache first; anything not cached comes through the
        // default factory, which is built on the HTTP factory.
        return createCacheDataSourceFactory(DefaultDataSourceFactory(context, getHttpDataSourceFactory()), getDownloadCache())
    }

    private fun createCacheDataSourceFactory(upstream: DataSource.Factory, cache : Cache): CacheDataSourceFactory{
       // Cached data is read through FileDataSourceFactory, and because there is no write sink
       // factory, data fetched from upstream is not added to the cache.
       return CacheDataSourceFactory(cache  , upstream,FileDataSourceFactory(), null, 2, null);
    }



    fun getHttpDataSourceFactory(): HttpDataSource.Factory {
        if (userAgent == null) initUserAgent()
        // Redirects that switch between http and https are not followed.
        return DefaultHttpDataSourceFactory(userAgent!!, connectTimeoutMs, readTimeoutMs, /* allowCrossProtocolRedirects= */false)
    }

    fun getRenderersFactory(context : Context, useExtensionsDecoders : Boolean): RenderersFactory {
        // When extensions are enabled, true makes extension decoders preferred and false only
        // allows them; while isExtensionEnabled returns false, the mode is always off.
        val extensionRendererMode = if (isExtensionEnabled()) {
            if (useExtensionsDecoders) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
        } else {
            DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
        }
        return DefaultRenderersFactory(context).setExtensionRendererMode(extensionRendererMode)
    }

    /** Returns whether extension renderers should be used.  */
    private fun isExtensionEnabled() : Boolean{
       return false
    }

   private fun getDatabaseProvider(): DatabaseProvider {
        if (databaseProvider == null){
            databaseProvider = ExoDatabaseProvider(context);
        }
        return databaseProvider!!;
    }
    @Synchronized
    private fun getDownloadCache(): Cache {
        if (downloadCache == null) {
            // SimpleCache allows only one instance per folder, so creation is synchronized and the
            // instance is kept.
            val downloadContentDirectory = File(getDownloadDirectory(), downloadsDirName)
            // NoOpCacheEvictor never removes content, so downloads stay until they are deleted
            // explicitly.
            downloadCache = SimpleCache(downloadContentDirectory, NoOpCacheEvictor(), getDatabaseProvider())
        }
        return downloadCache!!
    }
    private fun getDownloadDirectory(): File? {
        if (downloadDirectory == null) {
            // getExternalFilesDir returns null when shared storage is not available, and internal
            // storage is used instead.
            downloadDirectory = context.getExternalFilesDir(/* type= */null)
            if (downloadDirectory == null) {
                downloadDirectory = context.filesDir
            }
        }
        return downloadDirectory
    }

    @Synchronized
    fun getDownloadManager(): DownloadManager {
        initUserAgent()
        initDownloadManager()

        // The limit is set on every call, so at most one download runs at a time even if the limit
        // was changed elsewhere.
        downloadManager!!.maxParallelDownloads = 1

        return downloadManager!!
    }

    /**
     * The JVM name is changed so that the property getter does not clash with the
     * getDownloadTracker() method.
     */
    @get:JvmName("downloadTrackerProperty") val downloadTracker: DownloadTracker get() = getDownloadTracker()
    @Synchronized
    fun getDownloadTracker(): DownloadTracker {
        initUserAgent()
        initDownloadManager()
        // initDownloadManager creates the tracker together with the manager, so it is non-null
        // here.
        return tracker!!
    }

    @Synchronized
    private fun initDownloadManager() {
        if (downloadManager == null) {
            // The legacy files are upgraded into the index before the manager reads it, so earlier
            // downloads stay tracked.
            val downloadIndex = DefaultDownloadIndex(getDatabaseProvider())
            upgradeActionFile(actionsFileName, downloadIndex,  /* addNewDownloadsAsCompleted= */false)
            // Entries from the tracked actions file are added as completed, while those from the
            // actions file are not.
            upgradeActionFile(trackedActionsFileName, downloadIndex,  /* addNewDownloadsAsCompleted= */true)
            val downloadCache = getDownloadCache()
            val upstream = getHttpDataSourceFactory()
            // Downloads are written into the same cache that playback reads from through
            // getDataSourceFactory.
            val downloaderConstructorHelper = DownloaderConstructorHelper(downloadCache, upstream)

            downloadManager =  DownloadManager(
                context, downloadIndex, DefaultDownloaderFactory(downloaderConstructorHelper))

            val upstreamFactory = getDataSourceFactory()
            tracker = DownloadTracker(
                context, upstreamFactory, downloadManager!!)
        }
    }

    private fun initUserAgent() {
        // The user agent is recomputed on every call rather than kept.
        userAgent = Util.getUserAgent(context, "com.dornerio.tbapp")
    }

    private fun upgradeActionFile(
        fileName: String,
        downloadIndex: DefaultDownloadIndex,
        addNewDownloadsAsCompleted: Boolean
    ) {
        try {
            // The old file is deleted after a successful upgrade, and also after a failed one
            // because deleteOnFailure is true; an IOException is only logged.
            ActionFileUpgradeUtil.upgradeAndDelete(
                File(getDownloadDirectory(), fileName),  /* downloadIdProvider= */
                null,
                downloadIndex,  /* deleteOnFailure= */
                true,
                addNewDownloadsAsCompleted
            )
        } catch (e: IOException) {
            Log.d("", "Failed to upgrade action file: $fileName", e)
        }
    }

    /** Provides the shared [DownloadModule] instance. */
    companion object DownloadModuleCompanion: VideoDownloadManagerFactory<DownloadModule, Context>(::DownloadModule)
}
