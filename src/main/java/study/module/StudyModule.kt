/*
 * Holds the Application passed to init, which must run before app is read, and an unbuffered
 * channel of untyped pairs.
 */
package study.module

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object StudyModule {
    lateinit var app: Application
    val TAG = StudyModule::class.java.simpleName
    val caChannel = Channel<Pair<Any, Any>>()


    fun init(application: Application) {
        app = application
    }

    fun sendChannelData(caChannelData: Pair<Any, Any>) {
        // Each call starts a new coroutine, so send waits there for a receiver while the caller
        // returns at once.
        CoroutineScope(Dispatchers.Default).launch {caChannel.send(caChannelData) }
    }
}
