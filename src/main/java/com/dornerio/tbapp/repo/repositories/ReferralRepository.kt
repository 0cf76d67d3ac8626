package com.dornerio.tbapp.repo.repositories

import app.network.api.ReferralApi
import com.dornerio.tbapp.models.referral.ReferredUserResponse
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * The student's referral card for a page: what they earn by referring the product shown there.
 */
class ReferralRepository : BaseRepository() {
    private val referralApi: ReferralApi = retrofit.create(ReferralApi::class.java)

    /**
     * The card is asked for without a referrer code: it is the student's own card.
     */
    fun getReferralCard(entityId: String, entityType: String, pageType: String): Single<ReferralCardResponse> {
        return referralApi.getReferralCard(entityId, entityType, pageType, "")
    }

    /** The friends who signed up with the student's code. */
    fun getReferredUsers(): Single<ReferredUserResponse> = referralApi.getReferredUsers()

    /** Reminds one referred friend to finish; the service takes the friends' ids as one string. */
    fun remindReferral(sid: String): Single<ResponseBody> = referralApi.remindReferrals(sid)

    companion object {
        @Volatile
        private var instance: ReferralRepository? = null

        @JvmStatic
        fun getInstance(): ReferralRepository {
            return instance ?: synchronized(this) {
                instance ?: ReferralRepository().also { instance = it }
            }
        }
    }
}
