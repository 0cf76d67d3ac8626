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

    var productId: String = ""
    var superGroupId: String = ""
    var superGroupName: String = ""
    var target: String = ""
    var productName: String = ""
    var contentType: String = ""
    var currency: String = ""
    var price: Int = 0

    // The course screen sets these by call; the JVM names keep them apart from the property setters.
    @JvmName("putProductId")
    fun setProductId(value: String) {
        productId = value
    }

    /** Null entries are dropped, as items holds no nulls. */
    @JvmName("putItems")
    fun setItems(value: ArrayList<Any?>) {
        items = ArrayList(value.filterNotNull())
    }

    @JvmName("putSuperGroupId")
    fun setSuperGroupId(value: String) {
        superGroupId = value
    }

    @JvmName("putSuperGroupName")
    fun setSuperGroupName(value: String) {
        superGroupName = value
    }

    @JvmName("putTarget")
    fun setTarget(value: String) {
        target = value
    }

    @JvmName("putProductName")
    fun setProductName(value: String) {
        productName = value
    }

    @JvmName("putContentType")
    fun setContentType(value: String) {
        contentType = value
    }

    @JvmName("putCurrency")
    fun setCurrency(value: String) {
        currency = value
    }

    @JvmName("putPrice")
    fun setPrice(value: Int) {
        price = value
    }
}
