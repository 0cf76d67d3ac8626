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

    private var productName: String = ""
    private var contentType: String = ""

    /*
     * Setters for the screens that report a viewed product. Each stores into the field that
     * BranchTracker sends under the matching key: the product id as "productID" (eventName), the
     * super group id as "superGroupID" (eventCategory), the target title as "target" (eventLabel),
     * the super group title as "superGroup" (screenName), the currency (sessionId) and the price as
     * the revenue (position). The products become the items.
     */
    fun setProductId(productId: String) { eventName = productId }
    fun setProducts(products: List<Any?>) { items = ArrayList(products.filterNotNull()) }
    fun setSuperGroupId(superGroupId: String) { eventCategory = superGroupId }
    fun setTargetTitle(targetTitle: String) { eventLabel = targetTitle }
    fun setProductName(name: String) { productName = name }
    fun setContentType(type: String) { contentType = type }
    fun setSuperGroupTitle(superGroupTitle: String) { screenName = superGroupTitle }
    fun setCurrency(currency: String) { sessionId = currency }
    fun setPrice(price: Int) { position = price }

    // The course screen's names for the same fields.
    @JvmName("putItems")
    fun setItems(products: ArrayList<Any?>) = setProducts(products)
    fun setSuperGroupName(superGroupName: String) = setSuperGroupTitle(superGroupName)
    fun setTarget(target: String) = setTargetTitle(target)
}
