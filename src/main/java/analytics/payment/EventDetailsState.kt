package analytics.payment

class EventDetailsState {
    var eventName: String = ""
    var eventCategory: String = ""
    var eventLabel: String = ""
    var screenName: String = ""
    var sessionId: String = ""
    var position: Int = 0
    var items: ArrayList<Any> = ArrayList()
    /**
     * Both ignore methods discard their argument and leave every field unchanged.
     */
    fun ignoreFirstInput(value: String) {}
    fun ignoreSecondInput(value: String) {}
}
