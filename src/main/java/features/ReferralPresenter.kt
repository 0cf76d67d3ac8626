/*
 * Loads the referral page in two chained steps. A ProfileRequest callback supplies the student's
 * code, cashback and image. The repository's referred users are then fetched on io and turned into
 * row models on the main thread. A failure at either step still shows a page: a failed profile
 * request goes on with an empty code and zero cashback, and a failed user request shows the empty
 * state. Selecting a conversion sends a reminder. stop clears the pending Rx requests.
 */
package features

import android.content.Context
import app.install.DataCallback
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse
import com.dornerio.tbapp.models.referral.Conversion
import com.dornerio.tbapp.models.referral.InviteMoreFriends
import com.dornerio.tbapp.models.referral.NoReferredUser
import com.dornerio.tbapp.models.referral.TotalEarning
import com.dornerio.tbapp.repo.repositories.ReferralRepository
import com.dornerio.tbapp.volley.ProfileRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import referral.ReferralCallbacks
import referral.ReferralView

/**
 * The referral earnings page: the student's own code and cashback, then the friends who signed
 * up with it and what the successful ones earned; a friend not yet converted can be reminded.
 */
class ReferralPresenter(
    private val context: Context,
    private val repository: ReferralRepository,
    private val view: ReferralView
) : ReferralCallbacks {

    private val disposables = CompositeDisposable()

    init {
        // The view gets its presenter at construction, before loadData runs.
        view.setPresenter(this)
    }

    override fun loadData() {
        view.setLoading(true)
        ProfileRequest().getReferrals(context, object : DataCallback<EventGsonReferralsResponse> {
            override fun onSuccess(data: EventGsonReferralsResponse) {
                loadConversions(data.data)
            }

            override fun onError(error: Any?) {
                // The profile failure is not shown; loading goes on with null referrals, which
                // gives code "" and cashback 0.
                loadConversions(null)
            }
        })
    }

    private fun loadConversions(referrals: EventGsonReferralsResponse.DataHolder?) {
        val code = referrals?.referrals?.id ?: ""
        val cashback = referrals?.cashbackAmount ?: 0
        disposables.add(
            repository.getReferredUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (view.isActive()) {
                        // The isActive check drops results that arrive after the view has gone, so
                        // loading is not switched off on a dead view.
                        view.setLoading(false)
                        // orEmpty turns a null user list into the no-referred-user state.
                        view.showItems(buildItems(response.data.orEmpty(), code, cashback, referrals?.largeImageUrl))
                    }
                }, {
                    if (view.isActive()) {
                        view.setLoading(false)
                        view.showItems(buildItems(emptyList(), code, cashback, referrals?.largeImageUrl))
                    }
                })
        )
    }

    private fun buildItems(
        conversions: List<Conversion>,
        code: String,
        cashback: Int,
        cashbackImage: String?
    ): ArrayList<Any> {
        val items = arrayListOf<Any>()
        // With no conversions the page is a single NoReferredUser row, with the cashback as a
        // double.
        if (conversions.isEmpty()) {
            items.add(NoReferredUser(code, cashback.toDouble(), cashbackImage))
            return items
        }
        // Only converted friends pay; amounts that are not numbers count as nothing.
        val earned = conversions
            .filter { it.stage.equals("success", true) }
            .sumOf { it.paytmAmount?.toDoubleOrNull() ?: 0.0 }
        // With successes paying "50" and "abc", plus a pending "100", earned is 50.0 and shows
        // "50"; a sum of 150.5 keeps its decimal.
        items.add(TotalEarning(if (earned % 1.0 == 0.0) earned.toLong().toString() else earned.toString()))
        // Rows are ordered as the total, then each conversion, then the invite row.
        items.addAll(conversions)
        items.add(InviteMoreFriends(code, cashback))
        return items
    }

    override fun onConversionSelected(conversion: Conversion) {
        disposables.add(
            repository.remindReferral(conversion.sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a successful reminder updates the view; a failure is just printed.
                    if (view.isActive()) view.showConversion(conversion)
                }, {
                    it.printStackTrace()
                })
        )
    }

    override fun stop() {
        // clear disposes pending requests but keeps the composite usable for later ones.
        disposables.clear()
    }
}
