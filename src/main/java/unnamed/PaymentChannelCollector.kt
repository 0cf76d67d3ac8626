/*
 * Turns payment events into navigation: collect reads context-and-params pairs from
 * PaymentModule.paymentChannel and switches on the params type. Depending on that type it starts a
 * screen, shows or dismisses the pass bottom sheet, or follows a deeplink. The pass sheet is kept
 * in TestNavigator.callback between events, so a show event must come before a dismiss event for
 * the dismiss to reach a sheet. Events whose sender is not a Context, or whose params type is
 * unmatched, are dropped.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.android.tbmoney.TransactionReceiptActivity
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesActivity
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.TransactionRecieptBundle
import com.dornerio.tbapp.models.bundles.PassesActivityBundle
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetDismissBundle
import com.dornerio.tbapp.models.params.PurchasedCourseActivityParams
import com.dornerio.tbapp.models.params.NorveRaDeeplinkParams
import com.dornerio.tbapp.models.params.GalraVelActivityParams
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment.PaymentModule
import com.dornerio.tbapp.bralara.postPurchase.GalraVelActivity
import app.passes.bottomsheet.PassBottomSheetFragment
import java.lang.ref.WeakReference
import unnamed.TestNavigator

class PaymentChannelCollector {

    suspend fun collect() {
        for ((context, params) in PaymentModule.paymentChannel) {
            // No cast is made here: a sender that is not a Context skips the whole event instead
            // of throwing.
            if (context is Context) {
                when (params) {
                    is TransactionRecieptBundle -> {
                        TransactionReceiptActivity.start(context, params.transId)
                    }
                    is PurchasedCourseBundle -> {
                        PurchasedCourseActivity.LAUNCHER.start(context, params)
                        // The slide transition is applied only when the sender is a
                        // BasePaymentActivity. Other senders get the default animation.
                        if (context is BasePaymentActivity) {
                            context.overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                        }
                    }
                    is TBPassBottomSheetBundle -> {
                        // The bundle params reach the fragment as a Parcelable argument under the
                        // fragment's own key.
                        val args = Bundle().apply {
                            putParcelable(PassBottomSheetFragment.bundleKey(), params)
                        }
                        // The new sheet is stored in shared state before it is shown, so a later
                        // dismiss event can find it. It stays stored even if the show below is
                        // skipped.
                        TestNavigator.callback = PassBottomSheetFragment.newInstance(args)
                        val tagName = PassBottomSheetFragment.tagName()

                        TestNavigator.callback?.let {
                            try {
                                WeakReference<Any>(context).get()?.let {
                                    // Only show on a live activity whose state is not yet saved
                                    if (it is BasePaymentActivity) {
                                        // Committing a fragment after the state is saved would
                                        // throw. The sheet is therefore skipped in that case, and
                                        // also when the activity is finishing.
                                        if (!it.isFinishing &&
                                            it.supportFragmentManager != null &&
                                            !it.supportFragmentManager.isStateSaved
                                        ) {
                                            TestNavigator.callback!!.show(it.supportFragmentManager, tagName)
                                        }
                                    }
                                }
                            } catch (ex: java.lang.Exception) {
                                // Any exception while showing is logged and reported to
                                // Crashlytics instead of propagated, so collection goes on with
                                // the next event.
                                Log.e("app was crashing - ", "But Prevented")
                                FirebaseCrashlytics.getInstance().recordException(ex)
                            }
                        }
                    }
                    is TBPassBottomSheetDismissBundle -> {
                        // With no stored sheet, the dismiss event does nothing. The callback is
                        // not cleared afterwards.
                        TestNavigator.callback?.let {
                            try {
                                TestNavigator.callback!!.dismiss()
                            } catch (ex: java.lang.Exception) {
                                Log.e("app was crashing - ", "But Prevented")
                                FirebaseCrashlytics.getInstance().recordException(ex)
                            }
                        }
                    }
                    is PassesActivityBundle -> {
                        PassesActivity.start(context)
                    }
                    is PurchasedCourseActivityParams -> {
                        with(params) {
                            // These params are turned into the same bundle type that the
                            // PurchasedCourseBundle branch uses, but no transition is applied.
                            PurchasedCourseActivity.LAUNCHER.start(
                                context,
                                PurchasedCourseBundle(productId, productTitle)
                            )
                        }
                    }
                    is GalraVelActivityParams -> {
                        with(params) {
                            GalraVelActivity.start(context, goalId, goalTitle)
                        }
                    }
                    is NorveRaDeeplinkParams -> {
                        // TestNavigator resolves the deeplink into an intent. If no activity can
                        // handle it, the exception is caught and the event is dropped silently.
                        val intent =
                            TestNavigator.buildIntent(params.deeplink, context)
                        try {
                            context.startActivity(intent)
                        } catch (e1: ActivityNotFoundException) {
                        }
                    }
                }
            }
        }
    }
}
