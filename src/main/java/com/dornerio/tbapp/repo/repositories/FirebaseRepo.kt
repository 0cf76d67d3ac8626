/*
 * Fetches a Firebase token from the backend and signs in to Firebase Auth with a custom token,
 * exposing each step as a flow. The sign-in flow turns Task listeners into channel sends. On
 * success it emits once and stays open; on failure it emits an error and then closes.
 */
package com.dornerio.tbapp.repo.repositories

import api.FirebaseService
import com.google.android.gms.tasks.Task
import com.dornerio.tbapp.models.ixbeVex.model.FirebaseTokenResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.network.RequestResult
import app.firebase.FirebaseUtil
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive

class FirebaseRepo : BaseRepository() {
    private val firebaseService: FirebaseService = retrofit.create(FirebaseService::class.java)

    fun getFirebaseToken(): Flow<FirebaseTokenResponse> = flow {
        emit(getService().getToken())
    }.flowOn(ioDispatcher)

    fun getService() = firebaseService

    fun singInWithCustomTokenOnFirebase(token: String): Flow<RequestResult<Any>> {
        return channelFlow {
            FirebaseUtil.getAuth().signInWithCustomToken(token)
                .addOnCompleteListener { task ->
                    onSignInComplete(task)
                }
                .addOnFailureListener {
                    onSignInFailed(it)
                }
            // Keeps the producer alive for the asynchronous callbacks. It ends only when the
            // collector cancels or onSignInFailed closes the channel.
            awaitClose()
        }
    }

    private fun ProducerScope<RequestResult<Any>>.onSignInComplete(
        task: Task<*>,
    ) {
        // A completed but unsuccessful task sends nothing here, because the failure listener
        // reports it.
        if (task.isSuccessful && isActive) {
            trySend(RequestResult.Success(task))
        }
    }

    private fun ProducerScope<RequestResult<Any>>.onSignInFailed(
        exception: Exception,
    ) {
        if (isActive) {
            trySend(RequestResult.Error(exception))
            // Closing with the exception makes the collector throw after it receives the Error
            // item.
            close(exception)
        }
    }
}
