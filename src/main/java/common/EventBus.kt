package common

/**
 * Posts events on the app's default EventBus.
 */
object EventBus {
    fun post(event: Any) {
        de.greenrobot.event.EventBus.getDefault().post(event)
    }
}
