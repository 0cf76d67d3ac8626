/*
 * Serves the referral API through a process-wide singleton. It offers a coroutine call for the
 * referral card and RxJava Singles for the card, referred users and conversion reminders. The
 * referral id is read from MySharedPreferences at call time.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.ReferralApi
import com.dornerio.tbapp.models.referral.Conversion
import com.dornerio.tbapp.models.referral.ReferredUserResponse
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import io.reactivex.Single

class ReferralsRepo : BaseRepository() {

    private val service = retrofit.create(ReferralApi::class.java)

    companion object {
        @Volatile
        private var instance: ReferralsRepo? = null

        // Double-checked locking: @Volatile lets the unlocked read see a published instance, and
        // the second check inside the lock stops two threads from each creating one.
        fun getInstance(): ReferralsRepo = instance ?: synchronized(this) {
            instance ?: ReferralsRepo().also { instance = it }
        }
    }

    suspend fun getReferralCard(
        platform :String?,
        screen: String?,
        pageType: String?,
        isRefactoredV2 : Boolean = false,
    ) : ReferralCardResponse = withContext(ioDispatcher){
        // The request runs on ioDispatcher, and await suspends the caller until it returns or
        // throws.
        async {
            service.getReferredCardComponent(platform, screen, pageType, MySharedPreferences.getRefId(), isRefactoredV2 = isRefactoredV2)
        }.await()
    }

    fun observeReferralCard(platform: String?, screen: String?, pageType: String) : Single<ReferralCardResponse> {
        return service.getReferralCard(platform, screen, pageType, MySharedPreferences.getRefId())

    }

    fun observeReferredUsers() : Single<ReferredUserResponse> {
        return service.getReferredUsers()
    }

    fun postConversion(conversion: Conversion): Single<ResponseBody> {
        // Only the conversion's sid is sent; its other fields are ignored.
        val userId = conversion.sid
        return service.remindReferrals(userId)
    }
}
