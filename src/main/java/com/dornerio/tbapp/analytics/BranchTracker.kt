/*
 * Translates the app's analytics events into Branch events and logs them through the Branch SDK.
 * track is the only public entry point; it routes each event either to dispatchEvent, which hands
 * it to a builder for its concrete type, or to trackCustomEvent, which forwards the event name and
 * a flat string map. The item builders share one pattern: they walk the event's items, fill
 * ContentMetadata on a single BranchUniversalObject according to each item's type, and log a
 * standard Branch event with custom properties. No state is kept between calls, because every
 * builder creates its own objects.
 */
package com.dornerio.tbapp.analytics

import android.content.Context
import android.text.TextUtils
import com.dornerio.tbapp.analytics.analytics_events.AddToCartEvent
import com.dornerio.tbapp.analytics.analytics_events.AddToWishlistEvent
import com.dornerio.tbapp.analytics.analytics_events.BaseAnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.InitiatePurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.InterestedInPassEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.SignInEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewContentEvent
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.testSeriesSections.TestSeriesSectionsResponses
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.branch.referral.util.ProductCategory

/**
 * Six event types get dedicated handling. Every other BaseAnalyticsEvent is forwarded by name with
 * its params through trackCustomEvent.
 */
class BranchTracker {
    /**
     * Everything here is stateless, so callers use BranchTracker.track directly without creating
     * an instance.
     */
    companion object EventDispatcher {

        /**
         * Decides which path track takes: true sends the event to dispatchEvent, and false sends
         * it to trackCustomEvent with the caller's params.
         */
        private fun isTrackableEvent(event: BaseAnalyticsEvent): Boolean {
            return event is PurchaseEvent ||
                    event is SignInEvent ||
                    event is AddToCartEvent ||
                    event is InitiatePurchaseEvent ||
                    event is ViewContentEvent ||
                    event is AddToWishlistEvent
        }

        /**
         * A null context drops the event silently. For the six types handled by dispatchEvent, the
         * eventParams argument is ignored.
         */
        fun track(context: Context?, baseEvent: BaseAnalyticsEvent, eventParams: HashMap<Any, Any>?) {
            context?.let {
                if (isTrackableEvent(baseEvent)) {
                    dispatchEvent(it, baseEvent)
                    // Only an event that is one of the six dispatched types and also an
                    // InterestedInPassEvent gets a second, custom Branch event built from its own
                    // params.
                    if (baseEvent is InterestedInPassEvent) {
                        trackCustomEvent(it, baseEvent, baseEvent.params)
                    }
                } else {
                    // Events outside the six types are sent only when they have a non-empty name
                    // and non-empty eventParams, as checked in trackCustomEvent.
                    trackCustomEvent(it, baseEvent, eventParams)
                }
            }
        }

        /**
         * The when covers exactly the six types accepted by isTrackableEvent, so no else branch is
         * reached from track.
         */
        private fun dispatchEvent(context: Context, baseEvent: BaseAnalyticsEvent) {
            when (baseEvent) {
                is PurchaseEvent -> {
                    val productName = baseEvent.productName
                    val transID = baseEvent.transID
                    val productId = baseEvent.productID
                    // isDirect true gives "Direct" and false gives "Renewed", which is sent as the
                    // "Purchase Type" property.
                    val purchaseType =
                        if (baseEvent.isDirect) "Direct" else "Renewed"
                    val quantity = baseEvent.quantity
                    val price = baseEvent.price
                    val productType = baseEvent.productCategory
                    val couponCode = baseEvent.couponCode
                    // The literal "INR" passed here is used only for the fb_currency property,
                    // because trackPurchase fixes the Branch currency to CurrencyType.INR
                    // regardless.
                    trackPurchase(
                        productName,
                        transID,
                        productId,
                        purchaseType,
                        quantity,
                        "INR",
                        price,
                        productType,
                        couponCode,
                        context
                    )
                }
                is SignInEvent -> {
                    // The type is compared by reference (===), so only the same constant instance
                    // matches. A sign-up becomes a standard COMPLETE_REGISTRATION event, a sign-in
                    // becomes a custom event from its params, and any other type logs nothing.
                    if (baseEvent.eventType === Analytics.EventName.EVENT_SIGN_UP) {
                        val userid = baseEvent.userid
                        val medium = baseEvent.medium
                        trackRegistration(userid, medium, context)
                    } else if (baseEvent.eventType === Analytics.EventName.EVENT_SIGN_IN) {
                        trackCustomEvent(context, baseEvent, baseEvent.params)
                    }
                }
                is InitiatePurchaseEvent -> {
                    trackInitiatePurchase(context, baseEvent)
                }
                is AddToCartEvent -> {
                    trackAddToCart(context, baseEvent)
                }
                is ViewContentEvent -> {
                    trackViewItem(context, baseEvent)
                }
                is AddToWishlistEvent -> {
                    trackAddToWishlist(context, baseEvent)
                }
            }
        }

        /**
         * Builds an INITIATE_PURCHASE event. The purchase-context attributes are copied as string
         * custom properties, so Booleans and numbers arrive as "true", "false" or their digits.
         */
        private fun trackInitiatePurchase(context: Context, event: InitiatePurchaseEvent) {
            val attributes = event.attributes
            val itemInfo = attributes.items
            val buo = BranchUniversalObject()
            // The currency from the attributes is converted once and used for both the item price
            // and the event.
            val currencyType = CurrencyType.getValue(attributes.currency)
            // Each element of items triggers its own logged event, and all of them share this one
            // buo. An element of any other type still logs an event carrying whatever metadata buo
            // last received, or none at all if it comes first.
            for (`object` in itemInfo) {
                if (`object` is TBPass) {
                    val pass = `object`

                    buo.setContentMetadata(
                        ContentMetadata().setProductCategory(ProductCategory.SOFTWARE)
                            .setQuantity(1.0)
                            .setProductName(pass.title)
                            .setProductBrand(attributes.superGroup)
                            .setPrice(pass.cost.toDouble(), currencyType)
                            .addCustomMetadata("Product Name", attributes.productName)
                            .addCustomMetadata("Product Id", attributes.productId)
                            .setSku(pass._id)
                    )
                } else if (`object` is TestSeries) {
                    val details = `object`.details
                    buo.setContentMetadata(
                        ContentMetadata().setProductName(details.name).setProductBrand(attributes.superGroup)
                            .setProductCategory(ProductCategory.SOFTWARE).setQuantity(1.0)
                            .setPrice(`object`.pricing.cost.toDouble(), currencyType)
                            .addCustomMetadata("Product Name", attributes.productName)
                            .addCustomMetadata("Product Id", attributes.productId)
                            .setSku(details.id)
                    )
                } else if (`object` is CourseResponse) {
                    val product: Product = `object`.data.product
                    // The course cost goes through toInt() before becoming the price, so only a
                    // whole number reaches Branch, while passes and test series keep their full
                    // value.
                    buo.setContentMetadata(
                        ContentMetadata().setProductName(product.titles).setProductBrand(attributes.superGroup)
                            .setProductCategory(ProductCategory.SOFTWARE).setQuantity(1.0)
                            .addCustomMetadata("Product Name", attributes.productName)
                            .addCustomMetadata("Product Id", attributes.productId)
                            .setPrice(product.cost.toInt().toDouble(), currencyType)
                            .setSku(product.id)
                    )
                }
                // Logged inside the loop, so a list of three items produces three
                // INITIATE_PURCHASE events with identical custom properties.
                BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE)
                    .setCurrency(currencyType)
                    .setRevenue(attributes.revenue)
                    .addCustomDataProperty("productID", attributes.productId)
                    .addCustomDataProperty("superGroupID", attributes.superGroupId)
                    .addCustomDataProperty("target", attributes.target)
                    .addCustomDataProperty("duration", attributes.duration.toString())
                    .addCustomDataProperty("superGroup", attributes.superGroup)
                    .addCustomDataProperty("Product Name", attributes.productName)
                    .addCustomDataProperty("Product Id", attributes.productId)
                    .addCustomDataProperty("hasExpiredPass", attributes.isHasExpiredPass.toString())
                    .addCustomDataProperty("hoursLeftBeforePurchase", attributes.hoursLeftBeforePurchase.toString())
                    .addCustomDataProperty("isLoggedIn", attributes.isLoggedIn.toString())
                    .addCustomDataProperty("screen", attributes.screen)
                    .addCustomDataProperty("hasActivePass", attributes.isHasActivePass.toString())
                    .addCustomDataProperty("inGroup", attributes.isInGroup.toString())
                    .addCustomDataProperty("quantity", attributes.quantity.toString())
                    .addContentItems(buo).logEvent(context)
            }
        }

        /**
         * Follows the same per-item pattern as trackInitiatePurchase, but sends a smaller set of
         * custom properties and no "Product Name" or "Product Id" metadata.
         */
        private fun trackAddToCart(context: Context, event: AddToCartEvent) {
            val attributes = event.attributes
            val itemInfo = attributes.items
            val buo = BranchUniversalObject()
            val currencyType = CurrencyType.getValue(attributes.currency)
            for (`object` in itemInfo) {
                if (`object` is TBPass) {
                    val pass = `object`
                    buo.setContentMetadata(
                        ContentMetadata().setProductCategory(ProductCategory.SOFTWARE)
                            .setProductName(pass.title).setProductBrand(attributes.superGroup)
                            .setQuantity(1.0)
                            .setPrice(pass.cost.toDouble(), currencyType)
                            .setSku(pass._id)
                    )
                } else if (`object` is CourseResponse) {
                    val product: Product = `object`.data.product
                    buo.setContentMetadata(
                        ContentMetadata().setProductName(product.titles).setProductBrand(attributes.superGroup)
                            .setProductCategory(ProductCategory.SOFTWARE).setQuantity(1.0)
                            .setPrice(product.cost.toInt().toDouble(), currencyType)
                            .setSku(product.id)
                    )
                } else if (`object` is TestSeries) {
                    val details = `object`.details
                    buo.setContentMetadata(
                        ContentMetadata().setProductName(details.name).setProductBrand(attributes.superGroup)
                            .setProductCategory(ProductCategory.SOFTWARE).setQuantity(1.0)
                            .setPrice(`object`.pricing.cost.toDouble(), currencyType)
                            .setSku(details.id)
                    )
                }
                // One ADD_TO_CART event is logged per item in the list, each carrying the shared
                // buo with the metadata most recently set.
                BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART)
                    .setCurrency(currencyType)
                    .setRevenue(attributes.revenue)
                    .addCustomDataProperty("productID", attributes.productId)
                    .addCustomDataProperty("superGroupID", attributes.superGroupId)
                    .addCustomDataProperty("target", attributes.target)
                    .addCustomDataProperty("superGroup", attributes.superGroup)
                    .addContentItems(buo).logEvent(context)
            }
        }

        /**
         * Here TestSeriesSectionsResponses and VelviRaResponse are unwrapped to their nested
         * test series or course product. screenName takes the place that superGroup fills in the
         * other trackers.
         */
        private fun trackViewItem(context: Context, event: ViewContentEvent) {
            // Unlike the purchase and cart builders, this one reads currency, revenue and the
            // custom properties from differently named attribute fields. These are listed at the
            // event builder below.
            val attributes = event.attributes
            val itemInfo = attributes.items
            val buo = BranchUniversalObject()
            // The currency type is derived from attributes.sessionId, and the same value is
            // applied to every item price and to the event.
            val currencyType = CurrencyType.getValue(attributes.sessionId)
            for (`object` in itemInfo) {
                if (`object` is TBPass) {
                    val pass = `object`
                    buo.setContentMetadata(
                        ContentMetadata().setProductCategory(ProductCategory.SOFTWARE)
                            .setQuantity(1.0)
                            .setProductBrand(attributes.screenName)
                            .setProductName(pass.titles)
                            .setPrice(pass.cost.toDouble(), currencyType)
                            .setSku(pass._id)
                    )
                } else if (`object` is CourseResponse) {
                    val product: Product = `object`.data.product
                    buo.setContentMetadata(
                        ContentMetadata()
                            .setProductName(product.titles)
                            .setProductCategory(ProductCategory.SOFTWARE)
                            .setProductBrand(attributes.screenName)
                            .setQuantity(1.0)
                            .setPrice(product.cost.toInt().toDouble(), currencyType)
                            .setSku(product.id)
                    )
                } else if (`object` is TestSeriesSectionsResponses) {
                    val item = `object`
                    // The nested test series is read through testSeriesResponse; its name, cost
                    // and id fill the metadata in the same way as a TestSeries in the other
                    // builders.
                    val testSeries = item.testSeriesResponse.testSeries
                    buo.setContentMetadata(
                        ContentMetadata().setProductName(testSeries.details.name)
                            .setProductBrand(attributes.screenName)
                            .setProductCategory(ProductCategory.SOFTWARE)
                            .setQuantity(1.0)
                            .setPrice(testSeries.pricing.cost.toDouble(), currencyType)
                            .setSku(testSeries.details.id)
                    )
                } else if (`object` is VelviRaResponse) {
                    val item = `object`
                    // The course product is reached through the wrapped courseResponse and is then
                    // handled like a plain CourseResponse.
                    val cre = item.courseResponse
                    val product: Product = cre.data.product
                    buo.setContentMetadata(
                        ContentMetadata().setProductName(product.titles).setProductBrand(attributes.screenName)
                            .setProductCategory(ProductCategory.SOFTWARE).setQuantity(1.0)
                            .setPrice(product.cost.toInt().toDouble(), currencyType)
                            .setSku(product.id)
                    )
                }
                // position becomes the revenue, eventName goes into "productID", eventCategory
                // into "superGroupID", eventLabel into "target" and screenName into "superGroup";
                // one VIEW_ITEM event is logged per item.
                BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                    .setCurrency(currencyType)
                    .setRevenue(attributes.position.toDouble())
                    .addCustomDataProperty("productID", attributes.eventName)
                    .addCustomDataProperty("superGroupID", attributes.eventCategory)
                    .addCustomDataProperty("target", attributes.eventLabel)
                    .addCustomDataProperty("superGroup", attributes.screenName)
                    .addContentItems(buo).logEvent(context)
            }
        }

        /**
         * Only CourseResponse items receive metadata here. Items of any other type still trigger
         * an ADD_TO_WISHLIST event, with the buo unchanged.
         */
        private fun trackAddToWishlist(context: Context, event: AddToWishlistEvent) {
            val attributes = event.attributes
            val itemInfo = attributes.items
            val buo = BranchUniversalObject()
            // The currency type is derived from attributes.sortOrder, and label serves as the
            // product brand and the "superGroup" property.
            val currencyType = CurrencyType.getValue(attributes.sortOrder)
            for (`object` in itemInfo) {
                if (`object` is CourseResponse) {
                    val product: Product = `object`.data.product
                    buo.setContentMetadata(
                        ContentMetadata().setProductName(product.titles).setProductBrand(attributes.label)
                            .setProductCategory(ProductCategory.SOFTWARE).setQuantity(1.0)
                            .setPrice(product.cost.toInt().toDouble(), currencyType)
                            .setSku(product.id)
                    )
                }
                // pageNumber becomes the revenue, title goes into "productID" and subtitle into
                // "superGroupID"; one event is logged per item.
                BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST)
                    .setCurrency(currencyType)
                    .setRevenue(attributes.pageNumber.toDouble())
                    .addCustomDataProperty("productID", attributes.title)
                    .addCustomDataProperty("superGroupID", attributes.subtitle)
                    .addCustomDataProperty("superGroup", attributes.label)
                    .addContentItems(buo).logEvent(context)
            }
        }

        /**
         * Logs a single PURCHASE event with one content item. The quantity is converted to a
         * Double, so 2 becomes 2.0.
         */
        private fun trackPurchase(
            productName: String,
            TransID: String,
            productId: String,
            purchaseType: String,
            quantity: Int,
            currency: String,
            revenueAmount: Double,
            productType: String,
            couponCode: String,
            context: Context
        ) {

            // The price on the item is the full revenueAmount, not a per-unit price; with a
            // quantity of 2 and revenue of 998.0, both the item price and the event revenue are
            // 998.0.
            val buo = BranchUniversalObject()
                .setContentMetadata(
                    ContentMetadata()
                        .setProductName(productName)
                        .setPrice(revenueAmount, CurrencyType.INR)
                        .setQuantity(quantity.toDouble())
                        .setSku(productId)
                )
            // The Branch currency is always INR, while the currency argument appears only as the
            // fb_currency string property.
            BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                .addCustomDataProperty("fb_currency", currency)
                .setCurrency(CurrencyType.INR)
                .addContentItems(buo)
                .setRevenue(revenueAmount)
                .addCustomDataProperty("Purchase Type", purchaseType)
                .addCustomDataProperty("Product Id", productId)
                .addCustomDataProperty("Product Type", productType)
                .addCustomDataProperty("Product Name", productName)
                .setTransactionID(TransID)
                .setCoupon(couponCode)
                .logEvent(context)
        }

        /**
         * Sends a standard COMPLETE_REGISTRATION event, with the sign-up medium in
         * fb_registration_method and the user id in userId.
         */
        private fun trackRegistration(userid: String, medium: String, context: Context) {
            BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION)
                .addCustomDataProperty("fb_registration_method", medium)
                .addCustomDataProperty("userId", userid)
                .logEvent(context)
        }

        /**
         * Used both for events outside the six types and for sign-ins and InterestedInPassEvent,
         * which pass their own params.
         */
        private fun trackCustomEvent(
            context: Context,
            baseEvent: BaseAnalyticsEvent,
            eventParams: HashMap<Any, Any>?
        ) {
            // An empty or null event name, or a null or empty map, logs nothing; Branch receives
            // no event without properties.
            if (!TextUtils.isEmpty(baseEvent.eventName) && eventParams != null && eventParams.size > 0) {
                val branchEvent = BranchEvent(baseEvent.eventName)
                for ((key, value) in eventParams) {
                    // Entries with non-String keys are skipped without any notice.
                    if (key is String) {
                        if (value is String) {
                            branchEvent.addCustomDataProperty(key, value)
                        } else {
                            // Non-String values are flattened with toString(), so 3 becomes "3"
                            // and true becomes "true"; Branch therefore receives only strings.
                            branchEvent.addCustomDataProperty(key, value.toString())
                        }
                    }
                }
                branchEvent.logEvent(context)
            }
        }
    }
}
