/*
 * Coupon analytics attributes as public mutable properties: every number starts null and every
 * text starts empty, so an unset number and an unset text read differently.
 */
package eventattributes

class CouponDetailsAttributes {
    var coupon: Int? = null
    var facebook_currency: String? = ""
    var facebook_value: Int? = null
    var discount: Int? = null
    var facebook_coupon_code: String? = ""
    var branch_item_id: String? = ""
    var transform: String? = ""
    var branch_item_name: String? = ""
    var facebook_content_name: String? = ""
    var facebook_source_page: String? = ""
    var facebook_previous_page_id: String? = ""
    var revenue: Int? = null
    var oldcost: Int? = null
    var facebook_facebook_content_type: String? = ""
}
