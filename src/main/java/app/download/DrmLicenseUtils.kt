/*
 * Builds a Widevine DRM session manager for playing downloaded DASH content with an offline
 * licence. When no key set id is given, it loads the manifest, finds DRM init data in its first
 * period and downloads a licence, then saves the key set id Base64-encoded in preferences;
 * otherwise it decodes the given id. The session manager is then set to query that offline
 * licence. Manifest and licence requests run synchronously over the shared DownloadModule's HTTP
 * factory, so callers must keep them off the main thread.
 */
package app.download

import android.net.Uri
import android.util.Base64
import appcontext.AppContextHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.dornerio.tbapp.prefs.MySharedPreferences
import java.util.UUID

class DrmLicenseUtils {

    companion object DrmLicenseUtilsCompanion{

        private fun buildDrmRequest(uuid: UUID?, licenseUrl: String, manifestUrl : String, assetKeyId : String): DrmSessionManager<FrameworkMediaCrypto> {
            val moduleInstance = DownloadModule.getInstance(AppContextHolder.getContext())
            // The session manager sends licence requests to licenseUrl through LicenseDrmCallback,
            // using the shared HTTP factory.
            val licenseDrmCallback = LicenseDrmCallback(moduleInstance.getHttpDataSourceFactory(), licenseUrl)
            val drmSessionManager = DefaultDrmSessionManager<FrameworkMediaCrypto>(uuid, FrameworkMediaDrm.newInstance(uuid), licenseDrmCallback, null)

            var offlineLicenseKeySetId : ByteArray? = Base64.decode(assetKeyId, Base64.DEFAULT)

            // Without a stored key set id the offline license is downloaded and saved
            if(assetKeyId.isEmpty()){

                val offlineLicenseHelper = OfflineLicenseHelper.newWidevineInstance(licenseUrl, DownloadModule.getInstance(AppContextHolder.getContext()).getHttpDataSourceFactory())
                val manifest = loadManifest(manifestUrl)
                var drmInitData : DrmInitData? = null
                manifest?.let {
                    val dataSource =DownloadModule.getInstance(AppContextHolder.getContext()).getHttpDataSourceFactory().createDataSource()
                    drmInitData = getDrmInitData(dataSource, it);
                }
                offlineLicenseKeySetId = offlineLicenseHelper.downloadLicense(drmInitData)
                // The id is stored in the same Base64 form that assetKeyId is decoded from.
                MySharedPreferences.setOfflineOffsetId(Base64.encodeToString(offlineLicenseKeySetId, Base64.DEFAULT))
            }

            val mode = DefaultDrmSessionManager.MODE_QUERY
            // MODE_QUERY restores the offline licence identified by the key set id instead of
            // requesting a new licence for playback.
            drmSessionManager.setMode(mode, offlineLicenseKeySetId)
            return drmSessionManager
        }

        private fun loadManifest(manifestUrl : String) : DashManifest? {
            val dataSource = DownloadModule.getInstance(AppContextHolder.getContext()).getHttpDataSourceFactory().createDataSource()
            // DashUtil.loadManifest blocks until the manifest has been fetched and parsed.
            return DashUtil.loadManifest(dataSource, Uri.parse(manifestUrl))
        }

        public fun createOfflineRequest(manifestUrl:String, drmLicenseUrl : String, assetKeyId : String) : DrmSessionManager<FrameworkMediaCrypto>{

            // The Widevine scheme UUID is looked up by its name.
            return buildDrmRequest(Util.getDrmUuid("widevine"), drmLicenseUrl,manifestUrl,assetKeyId)
        }

        /**
         * Takes DRM init data from the first representation of the first period's video adaptation
         * set, or of its audio set when there is no video set. It returns null when there are no
         * periods, no such set, no representations or no init data.
         */
        fun getDrmInitData(dataSource: HttpDataSource, manifest : DashManifest): DrmInitData? {
            if (manifest.periodCount < 1) {
                return null
            }
            val period = manifest.getPeriod(0)
            var adaptationSetIndex = period.getAdaptationSetIndex(C.TRACK_TYPE_VIDEO)
            if (adaptationSetIndex == C.INDEX_UNSET) {
                adaptationSetIndex = period.getAdaptationSetIndex(C.TRACK_TYPE_AUDIO)
                if (adaptationSetIndex == C.INDEX_UNSET) {
                    return null
                }
            }
            val adaptationSet = period.adaptationSets[adaptationSetIndex]
            if (adaptationSet.representations.isEmpty()) {
                return null
            }
            val representation = adaptationSet.representations[0]
            var drmInitData = representation.format.drmInitData
            // When the manifest carries no init data for the representation, a blocking request
            // reads it from the media's initialization data.
            if (drmInitData == null) {
                val format = DashUtil.loadFormatWithDrmInitData(dataSource, C.TRACK_TYPE_VIDEO, representation)
                if (format != null) {
                    drmInitData = format.drmInitData
                }
                if (drmInitData == null) {
                    return null
                }
            }
            return drmInitData
        }

        fun getManifestDuration(manifestUrl: String) : Double? {

            loadManifest(manifestUrl)?.also {
                // The duration is converted from milliseconds to seconds, so 90500 becomes 90.5;
                // null means the manifest could not be loaded.
                return it.durationMs.toDouble() / 1000
            }
            return null
        }
    }


}
