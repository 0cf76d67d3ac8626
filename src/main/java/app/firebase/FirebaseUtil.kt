package app.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

/**
 * Access to Firebase for the chats and live polls: the signed-in state, the database root, and
 * the listeners a screen adds, kept so that cleanup removes them all.
 */
class FirebaseUtil {

    private val valueListeners = mutableListOf<Pair<Query, ValueEventListener>>()
    private val childListeners = mutableListOf<Pair<Query, ChildEventListener>>()

    fun addValueListener(ref: Query, listener: ValueEventListener) {
        ref.addValueEventListener(listener)
        valueListeners.add(ref to listener)
    }

    fun removeValueListener(ref: Query, listener: ValueEventListener) {
        ref.removeEventListener(listener)
        valueListeners.remove(ref to listener)
    }

    fun addSingleValueListener(ref: Query, listener: ValueEventListener) {
        ref.addListenerForSingleValueEvent(listener)
    }

    fun addChildListener(query: Query, listener: ChildEventListener) {
        query.addChildEventListener(listener)
        childListeners.add(query to listener)
    }

    /** Enters the group's room: the user is listed among its members (key only, empty value). */
    fun joinRoom(groupId: String, userId: String) {
        if (groupId.isEmpty() || userId.isEmpty()) return
        getDatabaseReference().child(groupId).child(MEMBERS_NODE).child(USERS_NODE).child(userId).setValue("")
    }

    /** Removes every listener added through this instance. */
    fun cleanup() {
        valueListeners.forEach { (ref, listener) -> ref.removeEventListener(listener) }
        valueListeners.clear()
        childListeners.forEach { (query, listener) -> query.removeEventListener(listener) }
        childListeners.clear()
    }

    /**
     * The handshake succeeds when the student is signed in to Firebase. Otherwise both failure
     * callbacks get the reason: the first reports the failed poll, the second the failed handshake.
     */
    fun startHandshake(onSuccess: () -> Unit, onPollFailure: (String) -> Unit, onFailure: (String) -> Unit) {
        if (isSignedIn) {
            onSuccess()
        } else {
            val reason = DatabaseError.fromException(IllegalStateException("Not signed in to Firebase")).message
            onPollFailure(reason)
            onFailure(reason)
        }
    }

    companion object {
        private const val MEMBERS_NODE = "members"
        private const val USERS_NODE = "users"

        @Volatile
        var isSignedIn: Boolean = false
            private set

        /** Keeps isSignedIn in step with Firebase's signed-in user. */
        @JvmStatic
        fun registerAuthListener() {
            getAuth().addAuthStateListener { auth -> isSignedIn = auth.currentUser != null }
        }

        @JvmStatic
        fun getAuth(): FirebaseAuth = FirebaseAuth.getInstance()

        @JvmStatic
        fun getDatabaseReference(): DatabaseReference = FirebaseDatabase.getInstance().getReference()
    }
}
