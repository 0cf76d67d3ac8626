/*
 * Firebase Realtime Database listener that decodes each snapshot into a leaderboard object and
 * hands it to the success callback.
 */
package com.dornerio.tbapp.repo.repositories

import app.install.DataCallback
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.LB

internal class LeaderboardListener(
    private val callback: DataCallback<LB>
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // getValue returns null when the node is absent, so in that case the callback is not
        // called and callers get no update.
        val leaderboard = snapshot.getValue(LB::class.java)
        leaderboard?.let {
            callback.onSuccess(it)
        }
    }

    override fun onCancelled(error: DatabaseError) {
        // Cancellation is ignored
    }
}
