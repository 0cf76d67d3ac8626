/*
 * Fetches the DRM's provisioning response and license keys. Provisioning reads the download
 * module's data source in fixed-size chunks until it ends, while each license request opens a
 * fresh HttpURLConnection. Both return the whole response body as bytes and release their
 * connection whether or not the call succeeds.
 */
package app.download

import android.net.Uri
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * Answers the DRM's requests for a downloaded video. Provisioning is fetched through the download
 * module's HTTP data source; license requests are posted to the request's own license server, or
 * to licenseUrl when it names none.
 */
class LicenseDrmCallback(
    private val dataSourceFactory: HttpDataSource.Factory,
    private val licenseUrl: String
) : MediaDrmCallback {

    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        // The request's data is decoded as text in the platform's default charset and appended to
        // the default URL as the signedRequest parameter.
        val url = request.defaultUrl + "&signedRequest=" + String(request.data)
        val dataSource = dataSourceFactory.createDataSource()
        try {
            dataSource.open(DataSpec(Uri.parse(url)))
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(4096)
            while (true) {
                val read = dataSource.read(buffer, 0, buffer.size)
                // A read of -1 means end of input; any other count is written to the output as it
                // arrives.
                if (read == -1) break
                out.write(buffer, 0, read)
            }
            return out.toByteArray()
        } finally {
            // Closing in finally releases the data source even when open or read throws.
            dataSource.close()
        }
    }

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        // A null or empty server URL from the request falls back to licenseUrl, so a request
        // carrying "" is sent to licenseUrl.
        val serverUrl = request.licenseServerUrl.takeUnless { it.isNullOrEmpty() } ?: licenseUrl
        val connection = URL(serverUrl).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            connection.outputStream.use { it.write(request.data) }
            // The whole response body is returned as the license; an HTTP error status makes
            // inputStream throw rather than return a body.
            return connection.inputStream.use { it.readBytes() }
        } finally {
            // Disconnect runs on both success and failure.
            connection.disconnect()
        }
    }
}
