/*
 * Eight stored fields hold the data. Every other property is a getter and setter pair over one of
 * them, so each name of a field returns whatever was last written under any of its names.
 */
package analytics.payment

/**
 * A pass shown in a list, for the view-cart event. Callers name each field in more than one way;
 * each name after the first is another name for the same field. The prices are kept as Doubles;
 * callers that hand whole-rupee Ints use the Int names.
 */
class GlobalPassEventBuilder {
    var itemId: String? = ""
    var itemName: String? = ""
    var itemCategory: String? = ""
    var itemCategory2: String? = ""
    /**
     * Also backs durationMillis and branch_item_quantity, so a duration written there is read back
     * here as the quantity.
     */
    var quantity: Long = 0L
    /**
     * Also backs amount and branch_item_price_old. Their getters truncate toward zero, so 149.99
     * reads back as 149 and -0.5 reads back as 0.
     */
    var value: Double = 0.0
    /**
     * Also backs discount and branch_item_price. Setting discount to 20 and then branch_item_price
     * to 499 leaves 499.0, which discount then returns as 499.
     */
    var price: Double = 0.0
    var currency: String? = ""

    var eventId: String?
        get() = itemId
        set(newValue) {
            itemId = newValue
        }
    var branch_item_id: String?
        get() = itemId
        set(newValue) {
            itemId = newValue
        }
    var action: String?
        get() = itemName
        set(newValue) {
            itemName = newValue
        }
    var title: String?
        get() = itemName
        set(newValue) {
            itemName = newValue
        }
    var branch_item_name: String?
        get() = itemName
        set(newValue) {
            itemName = newValue
        }
    var category: String?
        get() = itemCategory
        set(newValue) {
            itemCategory = newValue
        }
    var branch_item_type: String?
        get() = itemCategory
        set(newValue) {
            itemCategory = newValue
        }
    /**
     * Writes itemCategory2, which branch_hashed_email also writes, so the later of the two writes
     * is the one kept.
     */
    var screen: String?
        get() = itemCategory2
        set(newValue) {
            itemCategory2 = newValue
        }
    var branch_hashed_email: String?
        get() = itemCategory2
        set(newValue) {
            itemCategory2 = newValue
        }
    var durationMillis: Long
        get() = quantity
        set(newValue) {
            quantity = newValue
        }
    var branch_item_quantity: Long
        get() = quantity
        set(newValue) {
            quantity = newValue
        }
    var amount: Int
        get() = value.toInt()
        set(newValue) {
            value = newValue.toDouble()
        }
    var branch_item_price_old: Int
        get() = value.toInt()
        set(newValue) {
            value = newValue.toDouble()
        }
    var discount: Int
        get() = price.toInt()
        set(newValue) {
            price = newValue.toDouble()
        }
    var branch_item_price: Int
        get() = price.toInt()
        set(newValue) {
            price = newValue.toDouble()
        }
    var branch_currency: String?
        get() = currency
        set(newValue) {
            currency = newValue
        }
}
