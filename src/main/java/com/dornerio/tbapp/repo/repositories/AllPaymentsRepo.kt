/*
 * Wraps the payment endpoints of a Retrofit PaymentApi in suspend functions, and every one of them
 * moves its work onto ioDispatcher with withContext before calling the service or parsing. The
 * order-creation calls add ip and device values read from MySharedPreferences. Several calls
 * attach a fixed JSON field-list string built by a private helper. Two parsers turn JSONArray
 * payloads into maps keyed by package name or wallet name. The only state is the lazily created
 * service.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.PaymentApi
import com.dornerio.tbapp.models.velviRa.EMIRequestBody
import com.dornerio.tbapp.models.payment.FreeProductOrderResponse
import com.dornerio.tbapp.models.payment.PaymentPartnerInfoResponse
import com.dornerio.tbapp.models.payment.PaymentStatusResponse
import com.dornerio.tbapp.models.payment.ProductOrderResponse
import com.dornerio.tbapp.models.payment.ValidateUPIResponse
import com.dornerio.tbapp.models.payment.instalment.EMICreateResponse
import com.dornerio.tbapp.models.payment.juspay.CardMetaResponse
import com.dornerio.tbapp.models.payment.juspay.JusPayAuthResponse
import com.dornerio.tbapp.models.payment.upi.AvailableUPIApp
import com.dornerio.tbapp.models.payment.wallet.WalletStatus
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.withContext
import org.json.JSONArray

class AllPaymentsRepo : BaseRepository() {
    /**
     * Created on first use from the inherited retrofit instance, so the proxy is not built until a
     * payment call is made.
     */
    private val service: PaymentApi by lazy { retrofit.create(PaymentApi::class.java) }

    suspend fun createProductOrder(
        productId: String,
        userId: String,
        source: String,
        firstName: String,
        lastName: String,
        phoneNumber: String,
        address: String,
        courseIds: ArrayList<String>,
    ): ProductOrderResponse {
        return withContext(ioDispatcher) {
            val version = "7"
            // The preference reads and the network call both run inside ioDispatcher. The course
            // list becomes one comma-separated string, e.g. ["c1", "c2"] becomes "c1,c2", and
            // orderFieldList supplies the fields argument.
            service.createProductOrder(
                productId = productId,
                buyerId = userId,
                source = source,
                version = version,
                ip = MySharedPreferences.getIpAddress(),
                device = MySharedPreferences.getAaid(),
                mobile = true,
                firstName = firstName,
                lastName = lastName,
                phoneNumber = phoneNumber,
                address = address,
                courseIds = courseIds.joinToString(","),
                fields = orderFieldList()
            )
        }
    }

    suspend fun createFreeProductOrder(
        productId: String,
        userId: String,
        source: String
    ): FreeProductOrderResponse {
        return withContext(ioDispatcher) {
            val version = "7"
            // Sends the same product, buyer, source, version, ip, device and mobile values as
            // createProductOrder, but without contact details, course ids or a field list.
            service.createFreeProductOrder(
                productId = productId,
                buyerId = userId,
                source = source,
                version = version,
                ip = MySharedPreferences.getIpAddress(),
                device = MySharedPreferences.getAaid(),
                mobile = true,
            )
        }
    }

    suspend fun createEMIBeforePayment(body: EMIRequestBody): EMICreateResponse = withContext(ioDispatcher) {
        // The request body is passed through unchanged; only the dispatcher switch is added.
        service.createEmiBeforePayment(body)
    }

    suspend fun validateUPI(upi: String): ValidateUPIResponse {
        return withContext(ioDispatcher) {
            // The VPA string goes to the service together with vpaFieldList's JSON naming vpa,
            // status and customer_name.
            service.validateUpi(upi, vpaFieldList())
        }
    }

    suspend fun parseAvailableUPIAppList(array: JSONArray): HashMap<String, AvailableUPIApp> =
        withContext(ioDispatcher) {
            val map: HashMap<String, AvailableUPIApp> = HashMap()
            // The bound is length minus one because the range is inclusive, so indices 0 to
            // length-1 are visited; an empty array gives 0..-1, the loop never runs, and an empty
            // map is returned.
            val length = array.length() - 1
            for (i in 0..length) {
                val obj = array.getJSONObject(i)
                // getString throws a JSONException when a key is missing, which aborts the whole
                // parse rather than skipping that entry.
                val packageName = obj.getString("packageName")
                val appName = obj.getString("appName")
                val data = AvailableUPIApp(packageName, appName)
                // Keyed by package name, so a later entry with the same package replaces an
                // earlier one.
                map[data.packageName] = data
            }
            map
        }

    suspend fun parseWalletStatusList(array: JSONArray): HashMap<String, WalletStatus> =
        withContext(ioDispatcher) {
            val map: HashMap<String, WalletStatus> = HashMap()
            val length = array.length() - 1
            for (i in 0..length) {
                val obj = array.getJSONObject(i)
                // currentBalance may arrive as several JSON types and each becomes an Int:
                // floating values are truncated (99.9 becomes 99), a blank string or
                // JSONObject.NULL becomes 0, and a string such as "12.5" makes toInt throw.
                val balance = when (val balOBJ = obj.get("currentBalance")) {
                    is Int -> balOBJ
                    is String -> if (balOBJ.isNotBlank()) balOBJ.toInt() else 0
                    is Float -> balOBJ.toInt()
                    is Double -> balOBJ.toInt()
                    is Long -> balOBJ.toInt()
                    else -> 0
                }
                val data = WalletStatus(
                    wallet = obj.getString("wallet"),
                    token = obj.getString("token"),
                    isLinked = obj.getBoolean("linked"),
                    currentBalance = balance,
                    id = obj.getString("id")
                )
                // Entries sharing a wallet name overwrite each other, so the last one in the array
                // is kept.
                map[data.wallet] = data
            }
            map
        }

    private fun vpaFieldList(): String {
        return "{\"vpa\":1,\"status\":1,\"customer_name\":1}"
    }

    private fun orderFieldList(): String {
        // Lists client_auth_token and its expiry under a nested juspay key, alongside the order
        // id, amount, currency and error_code keys.
        return  "{\"id\":1,\"order_id\":1,\"customer_id\":1,\"sid\":1,\"currency\":1," +
                "\"amount\":1,\"juspay\":{\"client_auth_token_expiry\":1," +
                "\"client_auth_token\":1},\"error_code\":1}"
    }

    private fun cardFieldList(): String {
        return "{\"bank\":1,\"brand\":1,\"country\":1,\"id\":1,\"type\":1,\"img\":1}"
    }

    suspend fun getCardDetails(bin: String): CardMetaResponse {
        return withContext(ioDispatcher) {
            // bin is forwarded as given, with cardFieldList's bank, brand, country, id, type and
            // img keys.
            service.getCardDetails(bin, cardFieldList())
        }
    }

    suspend fun postPaymentStatus(
        orderId: String,
        productId: String,
        courseId: String,
    ): PaymentStatusResponse {
        return withContext(ioDispatcher) {
            // Order, product and course ids are passed positionally, so their order must match the
            // service method's parameter order.
            service.postPaymentStatus(orderId, productId, courseId,
                statusFieldList()
            )
        }
    }

    private fun statusFieldList(): String {
        return "{\"status\":1,\"transaction\":1,\"firsttimepaid\":1}"
    }

    suspend fun getJusPayAuthDetails(): JusPayAuthResponse {
        return withContext(ioDispatcher) {
            service.getJusPayAuthDetails()
        }
    }

    suspend fun getPaymentPartnerInfo(partnerName: String): PaymentPartnerInfoResponse{
        return withContext(ioDispatcher) {
            // partnerName is forwarded unchanged, with no field list attached.
            service.getPaymentPartnerInfo(partnerName)
        }
    }
}
