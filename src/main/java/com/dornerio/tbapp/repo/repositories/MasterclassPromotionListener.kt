/*
 * Firebase Realtime Database listener that decodes each snapshot into a masterclass promotion and
 * hands it, with its wt value and the callback, to the repository's startPromotionTimer.
 */
package com.dornerio.tbapp.repo.repositories

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotion

internal class MasterclassPromotionListener(
    private val callback: (MasterclassPromotion?) -> Unit,
    private val repo: LivePollingRepo
) : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        // A cancelled listen is reported to the callback as null.
        callback(null)
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        val promotion = snapshot.getValue(MasterclassPromotion::class.java)
        // A snapshot that decodes to null is ignored, so this path does not call the callback.
        promotion?.let { repo.startPromotionTimer(it, promotion.wt, callback) }
    }
}
