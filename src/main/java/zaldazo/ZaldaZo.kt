/*
 * Holds process-wide setup and messaging. init must run first: it stores applicationId,
 * initializes Fresco over an OkHttp client with 20-second timeouts and initializes the Facebook
 * SDK. caChannel is a rendezvous channel, so each sendCaChannelData call launches its own
 * coroutine, which waits until a receiver takes the pair. Pairs from separate calls are not
 * guaranteed to arrive in call order.
 */
package zaldazo

import android.app.Application
import com.facebook.FacebookSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory

object ZaldaZo {
    private val TAG = ZaldaZo::class.java.simpleName
    fun tag() = TAG
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var applicationId : String
    val caChannel = Channel<Pair<Any,Any>>()

    private fun initImageLoader(application: Application) {
        val okHttpClient = OkHttpClient().newBuilder().connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).build()

        val config = OkHttpImagePipelineConfigFactory.newBuilder(application, okHttpClient).setMemoryChunkType(1).build()
        Fresco.initialize(application, config)
    }

    fun init(application: Application, applicationId: String) {
        this.applicationId = applicationId
        initImageLoader(application)
        FacebookSdk.sdkInitialize(application)
    }

    fun sendCaChannelData(caChannelData : Pair<Any,Any>) {
        CoroutineScope(Dispatchers.Default).launch {
            caChannel.send(caChannelData)
        }
    }
}
