package firebasedb

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

/** Hands out references into the app's realtime database. */
object DatabaseProvider {
    fun getRootReference(): DatabaseReference = FirebaseDatabase.getInstance().reference
}
