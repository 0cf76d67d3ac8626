package com.dornerio.tbapp.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.dornerio.tbapp.R
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Whether the device is online, and the message a user sees for a failed request.
 */
class NetworkUtils {
    companion object {
        val instance get() = this

        @JvmStatic
        fun isOnline(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
            val info = manager.activeNetworkInfo
            return info != null && info.isConnected
        }

        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean = isOnline(context)

        @JvmStatic
        fun isNetworkThere(context: Context?): Boolean = isOnline(context)

        @JvmStatic
        fun isConnected(context: Context?): Boolean = isOnline(context)

        /**
         * Offline or a connection failure gives the no-connection text, a time-out the
         * server-error text, an HTTP error the server's own message (or the server-error text), and
         * anything else its message (or the generic text). Without a context only the error's own
         * message can be given.
         */
        @JvmStatic
        fun getErrorDetails(context: Context?, throwable: Throwable?): String {
            if (context == null) return throwable?.message ?: ""
            return when {
                !isOnline(context) -> context.getString(R.string.no_internet_connection)
                throwable is SocketTimeoutException -> context.getString(R.string.server_error_occurred)
                throwable is HttpException ->
                    getHttpErrorMessage(throwable) ?: context.getString(R.string.server_error_occurred)
                throwable is IOException -> context.getString(R.string.no_internet_connection)
                throwable?.message.isNullOrEmpty() -> context.getString(R.string.something_went_wrong)
                else -> throwable!!.message!!
            }
        }

        @JvmStatic
        fun getErrorMessage(context: Context?, throwable: Throwable?): String =
            getErrorDetails(context, throwable)

        @JvmStatic
        fun getServerErrorMessage(context: Context?, throwable: Throwable?): String =
            getErrorDetails(context, throwable)

        /**
         * The "message" of an HTTP error's JSON body, else the status line; null for anything that
         * is not an HTTP error.
         */
        @JvmStatic
        fun getHttpErrorMessage(throwable: Throwable?): String? {
            if (throwable !is HttpException) return null
            val body = try {
                throwable.response()?.errorBody()?.string()
            } catch (e: IOException) {
                null
            }
            val fromBody = body?.let {
                try {
                    JSONObject(it).optString("message")
                } catch (e: Exception) {
                    null
                }
            }
            return if (!fromBody.isNullOrEmpty()) fromBody else throwable.message()
        }

        /**
         * "WiFi" on Wi-Fi, else the mobile generation ("2G" to "5G"), else "Unknown".
         */
        @JvmStatic
        fun getNetworkTypeName(context: Context?): String {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return "Unknown"
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) return "WiFi"
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return "Unknown"
            return when (telephony.dataNetworkType) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> "2G"
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
                TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                TelephonyManager.NETWORK_TYPE_NR -> "5G"
                else -> "Unknown"
            }
        }

        /**
         * "WiFi" on Wi-Fi, else the mobile operator's name, else "Unknown".
         */
        @JvmStatic
        fun getNetworkName(context: Context?): String {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return "Unknown"
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) return "WiFi"
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val operator = telephony?.networkOperatorName
            return if (operator.isNullOrEmpty()) "Unknown" else operator
        }

        /** Whether the active network runs through a VPN. */
        @JvmStatic
        fun isVpnConnected(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }
    }
}
