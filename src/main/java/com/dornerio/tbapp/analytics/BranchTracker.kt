package com.dornerio.tbapp.analytics

import android.content.Context
import android.text.TextUtils
import com.dornerio.tbapp.analytics.analytics_events.AddToCartEvent
import com.dornerio.tbapp.analytics.analytics_events.AddToWishlistEvent
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent2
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
 * Six event types get dedicated handling. Every other AnalyticsEvent2 is forwarded by name with
 * its params through trackCustomEvent.
 */
class BranchTracker {
    companion object EventDispatcher {

        private fun isTrackableEvent(event: AnalyticsEvent2): Boolean {
            return event is PurchaseEvent ||
                    event is SignInEvent ||
                    event is AddToCartEvent ||
                    event is InitiatePurchaseEvent ||
                    event is ViewContentEvent ||
                    event is AddToWishlistEvent
        }

        /**
         * A null context drops the event entirely. Non-trackable events go to trackCustomEvent,
         * which skips them when the name or eventParams are empty.
         */
        fun track(context: Context?, baseEvent: AnalyticsEvent2, eventParams: HashMap<Any, Any>?) {
            context?.let {
                if (isTrackableEvent(baseEvent)) {
                    dispatchEvent(it, baseEvent)
                    // Reached only when an event is both one of the trackable types and an
                    // InterestedInPassEvent. It then uses the event's own params, not eventParams.
                    if (baseEvent is InterestedInPassEvent) {
                        trackCustomEvent(it, baseEvent, baseEvent.params)
                    }
                } else {
                    trackCustomEvent(it, baseEvent, eventParams)
                }
            }
        }

        private fun dispatchEvent(context: Context, baseEvent: AnalyticsEvent2) {
            when (baseEvent) {
                is PurchaseEvent -> {
                    val productName = baseEvent.productName
                    val transID = baseEvent.transID
                    val productId = baseEvent.productID
                    val purchaseType =
                        if (baseEvent.isDirect) "Direct" else "Renewed"
                    val quantity = baseEvent.quantity
                    val price = baseEvent.price
                    val productType = baseEvent.productCategory
                    val couponCode = baseEvent.couponCode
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
                    // This is an identity comparison (===), so eventType must be the very same
                    // instance as the constant. A sign-in event of any other type produces no
                    // Branch event.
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
         * One BranchUniversalObject is shared by all items. A separate INITIATE_PURCHASE
         * BranchEvent is built inside the loop for each item, so three items yield three events
         * and an empty items list yields none. Items that are not TBPass, TestSeries or
         * CourseResponse add no metadata but still produce an event.
         */
        private fun trackInitiatePurchase(context: Context, event: InitiatePurchaseEvent) {
            val attributes = event.attributes
            val itemInfo = attributes.items
            val buo = BranchUniversalObject()
            val currencyType = CurrencyType.a(attributes.currency)
            for (`object` in itemInfo) {
                if (`object` is TBPass) {
                    val pass = `object`

                    buo.d(
                        ContentMetadata().e(ProductCategory.SOFTWARE)
                            .g(1.0)
                            .f(pass.title)
                            .d(attributes.superGroup)
                            .c(pass.cost.toDouble(), currencyType)
                            .a("Product Name", attributes.productName)
                            .a("Product Id", attributes.productId)
                            .h(pass._id)
                    )
                } else if (`object` is TestSeries) {
                    val details = `object`.details
                    buo.d(
                        ContentMetadata().f(details.name).d(attributes.superGroup)
                            .e(ProductCategory.SOFTWARE).g(1.0)
                            .c(`object`.pricing.cost.toDouble(), currencyType)
                            .a("Product Name", attributes.productName)
                            .a("Product Id", attributes.productId)
                            .h(details.id)
                    )
                } else if (`object` is CourseResponse) {
                    val product: Product = `object`.data.product
                    // Course cost is truncated to a whole number before conversion, so 499.75
                    // becomes 499.0. Pass and test-series costs keep their fraction.
                    buo.d(
                        ContentMetadata().f(product.titles).d(attributes.superGroup)
                            .e(ProductCategory.SOFTWARE).g(1.0)
                            .a("Product Name", attributes.productName)
                            .a("Product Id", attributes.productId)
                            .c(product.cost.toInt().toDouble(), currencyType)
                            .h(product.id)
                    )
                }
                // Non-string attributes are passed through toString, so a false flag arrives as
                // "false" and a duration of 30 arrives as "30".
                BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE)
                    .k(currencyType)
                    .l(attributes.revenue)
                    .g("productID", attributes.productId)
                    .g("superGroupID", attributes.superGroupId)
                    .g("target", attributes.target)
                    .g("duration", attributes.duration.toString())
                    .g("superGroup", attributes.superGroup)
                    .g("Product Name", attributes.productName)
                    .g("Product Id", attributes.productId)
                    .g("hasExpiredPass", attributes.hasExpiredPass.toString())
                    .g("hoursLeftBeforePurchase", attributes.hoursLeftBeforePurchase.toString())
                    .g("isLoggedIn", attributes.isLoggedIn.toString())
                    .g("screen", attributes.screen)
                    .g("hasActivePass", attributes.hasActivePass.toString())
                    .g("inGroup", attributes.inGroup.toString())
                    .g("quantity", attributes.quantity.toString())
                    .f(buo).i(context)
            }
        }

        /**
         * This uses the same per-item pattern as trackInitiatePurchase, with one ADD_TO_CART event
         * per item. Course costs are truncated the same way.
         */
        private fun trackAddToCart(context: Context, event: AddToCartEvent) {
            val attributes = event.attributes
            val itemInfo = attributes.items
            val buo = BranchUniversalObject()
            val currencyType = CurrencyType.a(attributes.currency)
            for (`object` in itemInfo) {
                if (`object` is TBPass) {
                    val pass = `object`
                    buo.d(
                        ContentMetadata().e(ProductCategory.SOFTWARE)
                            .f(pass.title).d(attributes.superGroup)
                            .g(1.0)
                            .c(pass.cost.toDouble(), currencyType)
                            .h(pass._id)
                    )
                } else if (`object` is CourseResponse) {
                    val product: Product = `object`.data.product
                    buo.d(
                        ContentMetadata().f(product.titles).d(attributes.superGroup)
                            .e(ProductCategory.SOFTWARE).g(1.0)
                            .c(product.cost.toInt().toDouble(), currencyType)
                            .h(product.id)
                    )
                } else if (`object` is TestSeries) {
                    val details = `object`.details
                    buo.d(
                        ContentMetadata().f(details.name).d(attributes.superGroup)
                            .e(ProductCategory.SOFTWARE).g(1.0)
                            .c(`object`.pricing.cost.toDouble(), currencyType)
                            .h(details.id)
                    )
                }
                BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART)
                    .k(currencyType)
                    .l(attributes.revenue)
                    .g("productID", attributes.productId)
                    .g("superGroupID", attributes.superGroupId)
                    .g("target", attributes.target)
                    .g("superGroup", attributes.superGroup)
                    .f(buo).i(context)
            }
        }

        /**
         * Here TestSeriesSectionsResponses and VelviRaResponse are unwrapped to their nested
         * test series or course product. screenName takes the place that superGroup fills in the
         * other trackers.
         */
        private fun trackViewItem(context: Context, event: ViewContentEvent) {
            val attributes = event.attributes
            val itemInfo = attributes.items
            val buo = BranchUniversalObject()
            val currencyType = CurrencyType.a(attributes.sessionId)
            for (`object` in itemInfo) {
                if (`object` is TBPass) {
                    val pass = `object`
                    buo.d(
                        ContentMetadata().e(ProductCategory.SOFTWARE)
                            .g(1.0)
                            .d(attributes.screenName)
                            .f(pass.titles)
                            .c(pass.cost.toDouble(), currencyType)
                            .h(pass._id)
                    )
                } else if (`object` is CourseResponse) {
                    val product: Product = `object`.data.product
                    buo.d(
                        ContentMetadata()
                            .f(product.titles)
                            .e(ProductCategory.SOFTWARE)
                            .d(attributes.screenName)
                            .g(1.0)
                            .c(product.cost.toInt().toDouble(), currencyType)
                            .h(product.id)
                    )
                } else if (`object` is TestSeriesSectionsResponses) {
                    val item = `object`
                    val testSeries = item.testSeriesResponse.testSeries
                    buo.d(
                        ContentMetadata().f(testSeries.details.name)
                            .d(attributes.screenName)
                            .e(ProductCategory.SOFTWARE)
                            .g(1.0)
                            .c(testSeries.pricing.cost.toDouble(), currencyType)
                            .h(testSeries.details.id)
                    )
                } else if (`object` is VelviRaResponse) {
                    val item = `object`
                    val cre = item.courseResponse
                    val product: Product = cre.data.product
                    buo.d(
                        ContentMetadata().f(product.titles).d(attributes.screenName)
                            .e(ProductCategory.SOFTWARE).g(1.0)
                            .c(product.cost.toInt().toDouble(), currencyType)
                            .h(product.id)
                    )
                }
                BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                    .k(currencyType)
                    .l(attributes.position)
                    .g("productID", attributes.eventName)
                    .g("superGroupID", attributes.eventCategory)
                    .g("target", attributes.eventLabel)
                    .g("superGroup", attributes.screenName)
                    .f(buo).i(context)
            }
        }

        /**
         * Only CourseResponse items add metadata. Every item, whatever its type, still yields its
         * own ADD_TO_WISHLIST event.
         */
        private fun trackAddToWishlist(context: Context, event: AddToWishlistEvent) {
            val attributes = event.attributes
            val itemInfo = attributes.items
            val buo = BranchUniversalObject()
            val currencyType = CurrencyType.a(attributes.sortOrder)
            for (`object` in itemInfo) {
                if (`object` is CourseResponse) {
                    val product: Product = `object`.data.product
                    buo.d(
                        ContentMetadata().f(product.titles).d(attributes.label)
                            .e(ProductCategory.SOFTWARE).g(1.0)
                            .c(product.cost.toInt().toDouble(), currencyType)
                            .h(product.id)
                    )
                }
                BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST)
                    .k(currencyType)
                    .l(attributes.pageNumber)
                    .g("productID", attributes.title)
                    .g("superGroupID", attributes.subtitle)
                    .g("superGroup", attributes.label)
                    .f(buo).i(context)
            }
        }

        /**
         * The currency argument is written only under "fb_currency". The metadata and the event
         * currency are always CurrencyType.INR, whatever string is passed.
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

            // quantity becomes a double, so 2 becomes 2.0. revenueAmount is used both as the item
            // price in the metadata and as the event revenue.
            val buo = BranchUniversalObject()
                .d(
                    ContentMetadata()
                        .f(productName)
                        .c(revenueAmount, CurrencyType.INR)
                        .g(quantity.toDouble())
                        .h(productId)
                )
            BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                .g("fb_currency", currency)
                .k(CurrencyType.INR)
                .f(buo)
                .l(revenueAmount)
                .g("Purchase Type", purchaseType)
                .g("Product Id", productId)
                .g("Product Type", productType)
                .g("Product Name", productName)
                .m(TransID)
                .j(couponCode)
                .i(context)
        }

        /**
         * medium is written under the "fb_registration_method" key.
         */
        private fun trackRegistration(userid: String, medium: String, context: Context) {
            BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION)
                .g("fb_registration_method", medium)
                .g("userId", userid)
                .i(context)
        }

        private fun trackCustomEvent(
            context: Context,
            baseEvent: AnalyticsEvent2,
            eventParams: HashMap<Any, Any>?
        ) {
            // TextUtils.isEmpty treats a null name as empty. Nothing is built when the name is
            // empty or the params are null or empty.
            if (!TextUtils.isEmpty(baseEvent.eventName) && eventParams != null && eventParams.size > 0) {
                val branchEvent = BranchEvent(baseEvent.eventName)
                for ((key, value) in eventParams) {
                    // Entries with a non-String key are skipped. Non-String values are converted
                    // with toString, so 5 becomes "5" and true becomes "true".
                    if (key is String) {
                        if (value is String) {
                            branchEvent.g(key, value)
                        } else {
                            branchEvent.g(key, value.toString())
                        }
                    }
                }
                branchEvent.i(context)
            }
        }
    }
}
