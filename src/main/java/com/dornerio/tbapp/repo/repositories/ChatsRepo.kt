/*
 * Keeps group chat state in step between a Firebase Realtime Database tree and a REST members API,
 * and hands the results to the UI. Group data sits under the group id (messages, info,
 * members/users, members/admins, banned-users, muted-users, pinned-message), while the global ban
 * and mute lists sit at the root. A typical flow is initDatabase, then getExistingMessages for a
 * one-time read of recent messages. That read leads to loadMembersAndMessages, which gathers
 * member ids and starts listenMessages, and listenMessages pushes every added, changed or removed
 * Chat into the shared LiveData. Along the way, blockedStudents filters out chats, emojiList
 * supplies emoji urls, and membersMap caches the member records fetched for message senders.
 */
package com.dornerio.tbapp.repo.repositories

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.install.DataCallback
import com.google.android.gms.tasks.Task
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.dornerio.tbapp.models.emoji.Emoji
import com.dornerio.tbapp.models.ixbeVex.firebase.AdminId
import com.dornerio.tbapp.models.ixbeVex.firebase.BannedUser
import com.dornerio.tbapp.models.ixbeVex.firebase.Chat
import com.dornerio.tbapp.models.ixbeVex.firebase.GroupInfo
import com.dornerio.tbapp.models.ixbeVex.firebase.MutedUser
import com.dornerio.tbapp.models.ixbeVex.firebase.PinnedMessage
import com.dornerio.tbapp.models.ixbeVex.firebase.UserId
import com.dornerio.tbapp.models.ixbeVex.model.Member
import com.dornerio.tbapp.models.ixbeVex.model.MembersResponse
import com.dornerio.tbapp.models.students.blockedStudents.Student
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import app.firebase.FirebaseUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.network.api.SydaVioApi
import utils.toCommaSeparatedString

/**
 * Repository for one chat screen. The LiveData passed in is the output channel: listenMessages
 * sets each live Chat on it from the main thread. Before any method that reads db is called,
 * initDatabase must have run, because db is lateinit and using it earlier throws
 * UninitializedPropertyAccessException.
 */
class ChatsRepo(addedChat: MutableLiveData<Any>) : BaseRepository() {

    private lateinit var db: DatabaseReference
    private lateinit var service: SydaVioApi

    /**
     * Same object the caller passed in, so the caller observes exactly what listenMessages sets
     * here.
     */
    private var messageLiveData: MutableLiveData<Any> = addedChat
    /**
     * Read by messageCountListener, which passes it each new child count.
     */
    private var messageCountCallback: DataCallback<Long>? = null
    /**
     * Null until getEmojiList or setEmojiList fills it. While it is null, getEmojiUrl returns null
     * for every chat.
     */
    private var emojiList: List<Emoji> ?= null

    val simpleName: String = ChatsRepo::class.java.simpleName

    /**
     * Ids gathered by loadMembersAndMessages as the Firebase children arrive. Nothing in this
     * class clears them, so repeated loads append to the same lists.
     */
    private var userIds: ArrayList<UserId> = arrayListOf()
    /**
     * Backs isAdmin, so isAdmin only knows admins that have arrived so far.
     */
    private var adminIds: ArrayList<AdminId> = arrayListOf()

    private val emojiRepository = CommonApiRepo()
    private val blockRepository = UserPassService()
    private val reportRepository = ChatRepository()
    private val firebaseManager = FirebaseUtil()

    /**
     * Member records keyed by member id, written by cacheMembers. A later response for the same id
     * replaces the earlier record.
     */
    private var membersMap: HashMap<String, Member> = hashMapOf()

    /**
     * Runs after the fields declared above it are set and before currentUserId below it, so
     * service exists by the time any later initializer runs.
     */
    init {
        initService()
    }

    /**
     * Read from preferences once, at construction. getLoggedInUserId returns this snapshot, while
     * getCurrentUserId reads preferences again on every call.
     */
    private var currentUserId = getCurrentUserId()

    /**
     * Filled by addExistingMessagesToList, which clears it first. getPendingChats returns this
     * same list object, not a copy.
     */
    private val pendingChats: MutableList<Chat> = arrayListOf()
    /**
     * Scratch lists that updateIds rebuilds on every call and setInfo then joins into the members
     * request.
     */
    private val participantIds: MutableList<String> = arrayListOf()
    private val adminUserIds: MutableList<String> = arrayListOf()
    private var currentUserCountCallback: DataCallback<Long>? = null
    /**
     * Remembers the last query passed to addValueListener so removeCurrentUserCountListener can
     * detach from it.
     */
    private var currentUserCountRef: Query? = null
    /**
     * Holds the single live message subscription, so that starting a new one can dispose the old
     * one first.
     */
    private var messagesDisposable: Disposable? = null

    /**
     * Null means the block list has not been loaded. When it is not null, chats whose userId
     * matches an entry are dropped in addExistingMessagesToList and handleAddedChild.
     */
    private var blockedStudents: MutableList<Student>? = null
    private var groupInfoCallback: DataCallback<GroupInfo>? = null


    fun getCurrentUserId(): String {
        return MySharedPreferences.getUserId()
    }

    fun getLoggedInUserId() = currentUserId


    private val messagesNode: String = "messages"
    private val currentUserCountNode: String = "currentUserCount"
    private val reportsNode: String = "reports"
    private val usersNode: String = "users"
    private val adminsNode: String = "admins"
    private val membersNode: String = "members"
    private val groupInfoNode: String = "info"
    private val groupInfoStatusNode: String = "status"
    private val groupBannedUsersNode: String = "banned-users"
    private val globalBannedUsersNode: String = "banned-users-global"
    private val groupMutedUsersNode: String = "muted-users"
    private val globalMutedUsersNode: String = "muted-users-global"
    private val pinnedMessagesNode: String = "pinned-message"


    fun  getMessagesNode() = messagesNode

    fun getReportsNode() = reportsNode

    fun getGroupInfoNode(): String {
        return groupInfoNode
    }

    fun getGroupInfoStatusNode(): String {
        return groupInfoStatusNode
    }

    fun getMembersNode(): String {
        return membersNode
    }
    fun getUsersNode(): String {
        return usersNode
    }

    fun getAdminsNode(): String {
        return adminsNode
    }

    fun getGroupBannedUsersNode(): String {
        return groupBannedUsersNode
    }
    fun getGlobalBannedUsersNode(): String {
        return globalBannedUsersNode
    }

    fun getGroupMutedUsersNode(): String {
        return groupMutedUsersNode
    }
    fun getGlobalMutedUsersNode(): String {
        return globalMutedUsersNode
    }

    fun getPinnedMessagesNode(): String {
        return pinnedMessagesNode
    }
    fun getMessageLiveData() = messageLiveData
    fun getMessageCountCallback() = messageCountCallback
    fun getEmojiRepository() = emojiRepository
    fun getBlockRepository() = blockRepository
    fun getReportRepository() = reportRepository
    fun getCurrentUserCountCallback() = currentUserCountCallback
    fun getGroupInfoCallback() = groupInfoCallback
    fun getBlockedStudents() = blockedStudents
    fun getCachedEmojiList() = emojiList
    fun getPendingChats() = pendingChats

    fun setBlockedStudents(students: MutableList<Student>?) {
        blockedStudents = students
    }

    fun setEmojiList(emojiList: List<Emoji>?) {
        this.emojiList = emojiList
    }


    /**
     * Builds the API client from the retrofit instance that BaseRepository supplies. The init
     * block calls it once.
     */
    private fun initService() {
        service = retrofit.create(SydaVioApi::class.java)
    }

    /**
     * Must run before any method that builds a path from db.
     */
    fun initDatabase() {
        db = FirebaseUtil.getDatabaseReference()
    }

    suspend fun isUserBlocked(userId: String): Boolean {
        return blockRepository.isBlocked(userId)
    }

    /**
     * Linear scan over the admin ids gathered so far. Because they arrive asynchronously, an early
     * call can return false for a real admin.
     */
    fun isAdmin(userId: String): Boolean {
        for (id in adminIds) if (userId == id.id) return true
        return false
    }

    /**
     * Replaces the whole cached list with the server's current one.
     */
    suspend fun getBlockedUsers() {
        blockedStudents = blockRepository.getBlockedUsers()
    }

    /**
     * After the server confirms the block, the id is also added to the local list, so later chats
     * from that user are filtered without reloading. If the list was never loaded, it starts as an
     * empty list holding just this user. Blocking the same user twice adds a second entry.
     */
    suspend fun blockUser(userId: String): Boolean {
        val isBlocked = getBlockRepository().blockUser(userId)
        if (isBlocked) {
            if (getBlockedStudents() == null) {
                setBlockedStudents(ArrayList())
            }
            getBlockedStudents()?.add(Student(userId))
        }
        return isBlocked
    }

    /**
     * Fetches, caches and then returns the cached list, so the caller and getEmojiUrl see the same
     * data. A null result also clears the cache.
     */
    suspend fun getEmojiList(): List<Emoji>? {
        setEmojiList(getEmojiRepository().getEmojiList())
        return getCachedEmojiList()
    }

    fun setSyncEnabled(isEnabled: Boolean) {
        MySharedPreferences.setSyncEnabled(isEnabled)
    }

    fun getSavedFlag(): Boolean ?{
        return MySharedPreferences.getSyncEnabled()
    }

    /**
     * The group whose messages getExistingMessages last read; syncChats keeps that one in step.
     */
    private var syncGroupId: String? = null

    /**
     * Keeps the local copy of the last read group's messages in step with the server while the
     * sync flag (setSyncEnabled) is on, and stops keeping it when the flag is off.
     */
    fun syncChats() {
        // Does nothing until getExistingMessages has set a group.
        val groupId = syncGroupId ?: return
        // getSavedFlag may return null, and comparing it with true treats null as off.
        db.child(groupId).child(messagesNode).keepSynced(getSavedFlag() == true)
    }

    /**
     * Synchronized because it is called from IO threads, both in setInfo and inside the
     * listenMessages map step. Null entries in the response are skipped.
     */
    @Synchronized
    fun cacheMembers(response: MembersResponse) {
        response.data.forEach {

            if (it != null) {
                membersMap[it.id] = it!!
            }
        }
    }

    fun getMembersMap(): HashMap<String, Member> {
        return membersMap
    }


    /**
     * Attached to the currentUserCount node, not the whole info node. A whole number comes back
     * from Firebase as Long, which the cast relies on. A missing node gives a null value, and the
     * callback is skipped. For example, a node holding 12 calls onData(12).
     */
    private val groupInfoEventListener: ValueEventListener = object : ValueEventListener {
        override fun onCancelled(databaseError: DatabaseError) {
            Log.d("MSG_COUNT_ERROR",databaseError.details)
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            Log.d("CHILD_COUNT",dataSnapshot.childrenCount.toString())
            if (dataSnapshot.value != null) {
                val value = dataSnapshot.value as Long
                getCurrentUserCountCallback()?.onData(value)
            }
        }
    }

    /**
     * Reports how many children the snapshot has. For example, a node with 3 messages calls
     * onData(3).
     */
    private val messageCountListener = object : ValueEventListener {
        override fun onCancelled(databaseError: DatabaseError) {
            Log.d("MSG_COUNT_ERROR", databaseError.details)
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            Log.d("CHILD_COUNT", dataSnapshot.childrenCount.toString())
            val count = dataSnapshot.childrenCount
            getMessageCountCallback()?.onData(count)
        }
    }

    /**
     * Maps the whole info node to GroupInfo. If the node is missing or cannot be mapped, the
     * callback is not called, and cancellation is ignored.
     */
    private val groupInfoValueListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val info = dataSnapshot.getValue(GroupInfo::class.java)
            if (info != null) {
                getGroupInfoCallback()?.onData(info)
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
        }
    }

    fun getGroupInfoEventListener(): ValueEventListener = groupInfoEventListener

    /**
     * Does nothing if listenCurrentUserCount was never called. Otherwise it detaches from the most
     * recent ref only.
     */
    fun removeCurrentUserCountListener() {
        currentUserCountRef?.let { firebaseManager.removeValueListener(it, getGroupInfoEventListener()) }
    }

    /**
     * The callback field is replaced, so only the newest caller receives counts. Since
     * currentUserCountRef keeps only the latest ref, call removeCurrentUserCountListener before
     * switching groups.
     */
    fun listenCurrentUserCount(groupId: String, _firebaseListener: DataCallback<Long>) {
        currentUserCountCallback = _firebaseListener
        val ref = db.child(groupId).child(groupInfoNode).child(currentUserCountNode)
        currentUserCountRef = ref
        if (ref != null) {
            firebaseManager.addValueListener(ref, getGroupInfoEventListener())
        }
    }

    /**
     * The callback field is replaced, so the newest caller receives info updates.
     */
    fun listenGroupInfo(groupId: String, _firebaseListener: DataCallback<GroupInfo>) {
        groupInfoCallback = _firebaseListener
        val ref = db.child(groupId).child(groupInfoNode)
        // Removing the same listener object first keeps repeated calls for a group from
        // registering it twice.
        firebaseManager.removeValueListener(ref, groupInfoValueListener)
        firebaseManager.addValueListener(ref, groupInfoValueListener)
    }

    /**
     * Returns null when the list is not loaded, when emoId is null and no emoji has a null id, or
     * when no id matches. For example, emoId "e2" with entries e1 and e2 gives e2's url.
     */
    private fun getEmojiUrl(emoId: String?): String? {
        return emojiList?.firstOrNull { it.id == emoId }?.url
    }

    /**
     * Rebuilds targetList from scratch: blocked senders are dropped, and each kept chat gets its
     * emoji url, the "added" operation and an isMine flag. The listener is called on an IO
     * coroutine, only after setInfo has tried to cache member info. If every chat is filtered out
     * or the input is empty, the listener is never called.
     */
    @Synchronized
    private fun addExistingMessagesToList(
        list: List<Chat>,
        targetList: MutableList<Chat>,
        listener: DataCallback<List<Chat>>
    ) {
        targetList.clear()
        for (chat in list) {
            val blockedStudent = getBlockedStudents()?.firstOrNull { it.id == chat.userId }
            if (blockedStudent == null) {
                targetList.add(
                    chat.copy(
                        emoUrl = getEmojiUrl(chat.emoID),
                        operation = "added",
                        isMine = getLoggedInUserId() == chat.userId
                    )
                )
            }
        }
        if (targetList.isNotEmpty()) {
            // Each call makes a new scope that no lifecycle owns, so the launched work runs to the
            // end even if the screen goes away.
            CoroutineScope(ioDispatcher).launch {
                setInfo(targetList)?.let { listener.onData(it) }
            }
        }
    }

    // Splits the senders of the given chats into participant and admin ids
    @Synchronized
    private fun updateIds(list: List<Chat?>?) {
        // Rebuilt on every call, so the ids always belong to the latest list only. Role matching
        // here is case sensitive, and chats with any other role or a null role add nothing. For
        // example, [participant u1, admin a1, participant u2] gives participantIds [u1, u2] and
        // adminUserIds [a1].
        participantIds.clear()
        adminUserIds.clear()
        if (list != null) {
            for (chat in list) {
                if (chat?.role.equals("participant")) {
                    chat?.userId?.let { participantIds.add(it) }
                } else if (chat?.role.equals("admin")) {
                    chat?.userId?.let { adminUserIds.add(it) }
                }
            }
        }
    }

    /**
     * Returns the list unchanged. Its real effect is filling membersMap through cacheMembers.
     * blockingGet blocks the calling IO thread until the request ends, and any failure is printed
     * and swallowed, so the caller proceeds without member info.
     */
    private suspend fun setInfo(list: List<Chat>?): List<Chat>? {
        updateIds(list)
        if (participantIds.isNotEmpty() || adminUserIds.isNotEmpty() && list != null) {
            supervisorScope {
                try {
                    val membersInfo = service.getMembers(
                        participantIds.toCommaSeparatedString(),
                        adminUserIds.toCommaSeparatedString()
                    ).blockingGet()
                    cacheMembers(membersInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return list
    }

    /**
     * Joins the ids with commas and no trailing separator. For example, ids a and b give "a,b",
     * and an empty list gives "". Both strings are logged before the request is built.
     */
    private fun getMembers(users: ArrayList<UserId>, admins: ArrayList<AdminId>): Single<MembersResponse> {
        val userIdSb = StringBuilder()
        users.forEachIndexed { index, userId ->
            userIdSb.append(userId.id)
            if (index != users.size - 1) {
                userIdSb.append(",")
            }
        }
        val adminIdSb = StringBuilder()
        admins.forEachIndexed { index, adminId ->
            adminIdSb.append(adminId.id)
            if (index != admins.size - 1) {
                adminIdSb.append(",")
            }
        }
        val userIdString = userIdSb.toString()
        val adminIdString = adminIdSb.toString()
        Log.e("userids", userIdString)
        Log.e("adminId", adminIdString)
        return service.getMembers(userIdString, adminIdString)
    }

    /**
     * "participant" is matched case sensitively and "admin" case insensitively, so "Admin" counts
     * as an admin. Any other role, or a null role, sends two empty id strings. An exception while
     * building the request gives null instead of a Single.
     */
    fun getMembersForChat(chat: Chat): Single<MembersResponse>? {
        return try {
            val role = chat.role
            val users = ArrayList<UserId>()
            val admins = ArrayList<AdminId>()
            if (role != null) {
                if (role.equals("participant")) {
                    users.add(UserId(chat.userId))
                } else if (role.equals("admin", true)) {
                    admins.add(AdminId(chat.userId))
                }
            }
            getMembers(users, admins)
        } catch (e: Exception) {
            null
        }
    }

    fun loadMembersAndMessages(groupId: String, userLimit: Int, adminLimit: Int) {
        // take ends each stream after the limit, and ending it runs setCancellable, which detaches
        // the child listener. If fewer ids than the limit exist, the listener stays attached.
        val users = getUsers(groupId)?.take(userLimit.toLong())
        val admins = getAdmins(groupId)?.take(adminLimit.toLong())
        // The two streams interleave, so user and admin ids arrive in any order.
        Observable.merge(users, admins)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item ->
                if (item is UserId) {
                    // Runs on the main thread because of observeOn, so the id lists are only
                    // changed there.
                    userIds.add(item)
                } else if (item is AdminId) {
                    adminIds.add(item)
                }
                Log.d(simpleName, item.toString())
            }, { error ->
                Log.d(simpleName, error.message!!)
            }, {
                Log.d(simpleName, "complete")
            })
        // Starts right away, without waiting for any ids to arrive.
        listenMessages(groupId)
    }

    /**
     * One-time read of the newest 50 messages, then starts the live id and message listeners. The
     * live query uses the same 50-message window, and Firebase replays existing children as added
     * when a child listener attaches. So these messages also reach the LiveData as "added". A
     * failed read goes to the listener's onError, and the live listeners start all the same.
     */
    fun getExistingMessages(
        groupId: String,
        userLimit: Int,
        adminLimit: Int,
        firebaseListener: DataCallback<List<Chat>>
    ) {
        // Set first, so syncChats targets this group even if the read below fails.
        syncGroupId = groupId
        // Without an orderBy, the window is the last 50 children in key order.
        val query = db.child(groupId).child(messagesNode).limitToLast(50)
        query.get().addOnSuccessListener { snapshot ->
            val list = ArrayList<Chat>()
            for (child in snapshot.children) {
                Log.d(simpleName, "onDataChange: entered list adding")
                // Children that cannot be mapped to Chat are skipped. The child key is copied in
                // because the stored value does not carry it.
                val chat = child.getValue(Chat::class.java) ?: continue
                list.add(chat.copy(key = child.key))
            }
            // The pending list is filled before the member load starts, so the listener's
            // coroutine and the live listeners begin at about the same time.
            addExistingMessagesToList(list, getPendingChats(), firebaseListener)
            loadMembersAndMessages(groupId, userLimit, adminLimit)
        }.addOnFailureListener {
            firebaseListener.onError(it)
            loadMembersAndMessages(groupId, userLimit, adminLimit)
        }.addOnCanceledListener { }
    }

    /**
     * Same decoration as addExistingMessagesToList, plus the snapshot key. It is synchronized with
     * the other blocked-list readers. A snapshot without a key emits nothing.
     */
    @Synchronized
    private fun handleAddedChild(snapshot: DataSnapshot, emitter: FlowableEmitter<Any>) {
        val chat = snapshot.getValue(Chat::class.java)
        val blockedStudent = blockedStudents?.firstOrNull { it.id == chat?.userId }
        if (blockedStudent == null) {
            val addedChat = snapshot.key?.let { key ->
                chat!!.copy(
                    emoUrl = getEmojiUrl(chat.emoID),
                    key = key,
                    operation = "added",
                    isMine = getLoggedInUserId() == chat.userId
                )
            }
            if (addedChat != null) {
                emitter.onNext(addedChat)
            }
        }
    }

    /**
     * Wraps a child listener on the newest-50 window in a Flowable, with each Chat tagged with its
     * operation. With LATEST, only the newest item waiting is kept when downstream falls behind,
     * so bursts can skip events. Only added chats are filtered for blocked senders and given an
     * emoji url and isMine. Changed, moved and removed chats pass through with just the key and
     * operation.
     */
    private fun getMessages(groupId: String): Flowable<Any> {
        return Flowable.create<Any>({ emitter ->
            val query = db.child(groupId).child(getMessagesNode()).limitToLast(50)
            val listener = object : ChildEventListener {
                override fun onCancelled(error: DatabaseError) {
                    Log.d(simpleName, "onCancelled")
                    // A cancelled listener ends the stream with an error holding the database
                    // message.
                    emitter.onError(Throwable(error.message))
                }

                override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                    Log.d(simpleName, "child changed")
                    val chat = snapshot.getValue(Chat::class.java)
                    if (chat != null) {
                        val key = snapshot.key
                        if (key != null) {
                            emitter.onNext(chat.copy(key = key, operation = "changed"))
                        }
                    }
                }

                override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                    handleAddedChild(snapshot, emitter)
                }

                override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                    Log.d(simpleName, "child added")
                    val chat = snapshot.getValue(Chat::class.java)
                    if (chat != null) {
                        val key = snapshot.key
                        if (key != null) {
                            emitter.onNext(chat.copy(key = key, operation = "moved"))
                        }
                    }
                }

                override fun onChildRemoved(snapshot: DataSnapshot) {
                    Log.d(simpleName, "child removed")
                    val chat = snapshot.getValue(Chat::class.java)
                    if (chat != null) {
                        chat.operation = "removed"
                        val key = snapshot.key
                        if (key != null) {
                            emitter.onNext(chat.copy(key = key, operation = "removed"))
                        }
                    }
                }
            }
            firebaseManager.addChildListener(query, listener)
            // Disposing the subscription detaches the listener, which is how listenMessages stops
            // listening to the previous group.
            emitter.setCancellable { query.removeEventListener(listener) }
        }, BackpressureStrategy.LATEST).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
    }

    private fun listenMessages(groupId: String) {
        // Only one group is listened to at a time, so switching groups stops the old stream first.
        messagesDisposable?.dispose()
        messagesDisposable = getMessages(groupId).map { message ->
            if (message is Chat) {
                try {
                    if (message.operation.equals("added")) {
                        // For added chats, the sender's member record is fetched and cached on the
                        // IO thread before the chat moves on. That way membersMap usually holds
                        // the sender by the time the LiveData observer sees the chat. Any failure
                        // is printed and the chat is still emitted.
                        val membersInfo = getMembersForChat(message)?.blockingGet()
                        if (membersInfo != null) {
                            cacheMembers(membersInfo)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            message
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message ->
                if (message is Chat) {
                    // "moved" chats reach this point but are not passed on to the LiveData.
                    when (message.operation) {
                        "added", "changed", "removed" -> {
                            Log.d(simpleName, "new message: $message")
                            // Setting value is only allowed on the main thread, which observeOn
                            // above ensures.
                            getMessageLiveData().value = message
                        }
                    }
                }
            }, {
                Log.d(simpleName, "getMessages: error")
            }, {
                Log.d(simpleName, "getMessages: complete")
            })
    }

    /**
     * Emits a UserId for each child key under members/users, including the existing children that
     * Firebase replays when the listener attaches. Cancellation is only logged, so this stream
     * never errors or completes on its own. take or dispose detaches it through setCancellable.
     */
    fun getUsers(groupId: String) = Observable.create<Any> { emitter ->
        val ref = db.child(groupId).child(getMembersNode()).child(getUsersNode())
        val listener = object : ChildEventListener {
            override fun onCancelled(error: DatabaseError) {
                Log.d(simpleName, "getUsers:onCancelled")
            }

            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                Log.d(simpleName, "getUsers:onChildChanged")
            }

            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                Log.d(simpleName, "getUsers:onChildAdded")
                Log.d(simpleName, snapshot.key.toString())
                val key = snapshot.key
                if (key != null) {
                    emitter.onNext(UserId(key))
                }
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                Log.d(simpleName, "getUsers:onChildMoved")
            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
                Log.d(simpleName, "getUsers:onChildRemoved")
            }
        }
        firebaseManager.addChildListener(ref, listener)
        emitter.setCancellable { ref.removeEventListener(listener) }
    }

    /**
     * Same as getUsers for members/admins, except that AdminId values are emitted and every other
     * event, including cancellation, is ignored.
     */
    fun getAdmins(groupId: String) = Observable.create<Any> { emitter ->
        val ref = db.child(groupId).child(getMembersNode()).child(getAdminsNode())
        val listener = object : ChildEventListener {
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                Log.d(simpleName, snapshot.key.toString())
                val key = snapshot.key
                if (key != null) {
                    emitter.onNext(AdminId(key))
                }
            }

            override fun onCancelled(error: DatabaseError) {
            }

            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
            }
        }
        firebaseManager.addChildListener(ref, listener)
        emitter.setCancellable { ref.removeEventListener(listener) }
    }

    /**
     * One-time read of the info node. A missing or unmappable node becomes an error rather than a
     * success.
     */
    fun getGroupInfo(groupId: String) = Single.create<GroupInfo> { emitter ->
        val ref: Query = db.child(groupId).child(getGroupInfoNode())
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                Log.d(simpleName, "getGroupStatus:onCancelled")
                emitter.onError(Throwable(error.message))
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                Log.d(simpleName, "getGroupStatus:onDataChange")
                val info = snapshot.getValue(GroupInfo::class.java)
                if (info != null) {
                    emitter.onSuccess(info)
                } else {
                    emitter.onError(Throwable("group info is null"))
                }
            }
        })
    }

    /**
     * Emits the Int value of a child of the status node only when that child changes. Added
     * children are ignored, so the current values are not emitted when the listener attaches. A
     * changed value that is null or cannot be read as an Int ends the stream with an error.
     */
    fun getGroupStatus(groupId: String): Observable<Any> {
        return Observable.create<Any> { emitter ->
            val ref = db.child(groupId).child(getGroupInfoNode()).child(getGroupInfoStatusNode())
            val listener = object : ChildEventListener {
                override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                    Log.d(simpleName, "getGroupStatus:onDataChange")
                    val status = snapshot.getValue(Int::class.java)
                    if (status != null) {
                        emitter.onNext(status)
                    } else {
                        emitter.onError(Throwable("group info is null"))
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                }

                override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                }

                override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                }

                override fun onChildRemoved(snapshot: DataSnapshot) {
                }
            }
            firebaseManager.addChildListener(ref, listener)
        }
    }

    /**
     * Each child at the root ban node maps a user id key to a Boolean value. Every event is
     * emitted with its operation, and globalBanned is true except on removal, where it is false.
     * Children with an empty key are skipped.
     */
    fun getGlobalBannedUsers() = Observable.create<BannedUser> { emitter ->
        val ref = db.child(getGlobalBannedUsersNode())
        val listener = object : ChildEventListener {
            override fun onCancelled(error: DatabaseError) {
                emitter.onError(Throwable(error.message))
            }

            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                val isBanned = snapshot.value as Boolean
                if (!TextUtils.isEmpty(userId)) {
                    val user = BannedUser(userId, isBanned)
                    user.globalBanned = true
                    user.operation = "changed"
                    emitter.onNext(user)
                }
            }

            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                val isBanned = snapshot.value as Boolean
                if (!TextUtils.isEmpty(userId)) {
                    val user = BannedUser(userId, isBanned)
                    user.globalBanned = true
                    user.operation = "added"
                    emitter.onNext(user)
                }
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                val isBanned = snapshot.value as Boolean
                if (!TextUtils.isEmpty(userId)) {
                    val user = BannedUser(userId, isBanned)
                    user.globalBanned = true
                    user.operation = "moved"
                    emitter.onNext(user)
                }
            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
                val userId = snapshot.key
                val isBanned = snapshot.value as Boolean
                if (!TextUtils.isEmpty(userId)) {
                    val user = BannedUser(userId, isBanned)
                    user.globalBanned = false
                    user.operation = "removed"
                    emitter.onNext(user)
                }
            }
        }
        firebaseManager.addChildListener(ref, listener)
    }

    /**
     * Same mapping as getGlobalBannedUsers for the group's ban node, without setting globalBanned.
     */
    fun getGroupBannedUsers(groupId: String) = Observable.create<BannedUser> { emitter ->
        val ref = db.child(groupId).child(getGroupBannedUsersNode())
        val listener = object : ChildEventListener {
            override fun onCancelled(error: DatabaseError) {
                emitter.onError(Throwable(error.message))
            }

            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                if (!TextUtils.isEmpty(userId)) {
                    val isBanned = snapshot.value as Boolean
                    val user = BannedUser(userId, isBanned)
                    user.operation = "changed"
                    emitter.onNext(user)
                }
            }

            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                val isBanned = snapshot.value as Boolean
                if (!TextUtils.isEmpty(userId)) {
                    val user = BannedUser(userId, isBanned)
                    user.operation = "added"
                    emitter.onNext(user)
                }
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                val isBanned = snapshot.value as Boolean
                if (!TextUtils.isEmpty(userId)) {
                    val user = BannedUser(userId, isBanned)
                    user.operation = "moved"
                    emitter.onNext(user)
                }
            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
                val userId = snapshot.key
                if (!TextUtils.isEmpty(userId)) {
                    val isBanned = snapshot.value as Boolean
                    val user = BannedUser(userId, isBanned)
                    user.operation = "removed"
                    emitter.onNext(user)
                }
            }
        }
        firebaseManager.addChildListener(ref, listener)
    }

    /**
     * Only the child key is used: each event becomes a MutedUser tagged with its operation, and
     * the value is ignored. Children with an empty key are skipped.
     */
    fun getGlobalMutedUsers() = Observable.create<MutedUser> { emitter ->
        val ref = db.child(getGlobalMutedUsersNode())
        val listener = object : ChildEventListener {
            override fun onCancelled(error: DatabaseError) {
                emitter.onError(Throwable(error.message))
            }

            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                if (!TextUtils.isEmpty(userId)) {
                    val user = MutedUser(userId)
                    user.operation = "changed"
                    emitter.onNext(user)
                }
            }

            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                if (!TextUtils.isEmpty(userId)) {
                    val user = MutedUser(userId)
                    user.operation = "added"
                    emitter.onNext(user)
                }
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                if (!TextUtils.isEmpty(userId)) {
                    val user = MutedUser(userId)
                    user.operation = "moved"
                    emitter.onNext(user)
                }
            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
                val userId = snapshot.key
                if (!TextUtils.isEmpty(userId)) {
                    val user = MutedUser(userId)
                    user.operation = "removed"
                    emitter.onNext(user)
                }
            }
        }
        firebaseManager.addChildListener(ref, listener)
    }

    /**
     * Same mapping as getGlobalMutedUsers for the group's own mute node.
     */
    fun getGroupMutedUsers(groupId: String) = Observable.create<MutedUser> { emitter ->
        val ref = db.child(groupId).child(getGroupMutedUsersNode())
        val listener = object : ChildEventListener {
            override fun onCancelled(error: DatabaseError) {
                emitter.onError(Throwable(error.message))
            }

            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                if (!TextUtils.isEmpty(userId)) {
                    val user = MutedUser(userId)
                    user.operation = "changed"
                    emitter.onNext(user)
                }
            }

            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                if (!TextUtils.isEmpty(userId)) {
                    val user = MutedUser(userId)
                    user.operation = "added"
                    emitter.onNext(user)
                }
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                val userId = snapshot.key
                if (!TextUtils.isEmpty(userId)) {
                    val user = MutedUser(userId)
                    user.operation = "moved"
                    emitter.onNext(user)
                }
            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
                val userId = snapshot.key
                if (!TextUtils.isEmpty(userId)) {
                    val user = MutedUser(userId)
                    user.operation = "removed"
                    emitter.onNext(user)
                }
            }
        }
        firebaseManager.addChildListener(ref, listener)
    }

    /**
     * Each child value must be a String, which is wrapped in a PinnedMessage tagged with the
     * event's operation. The child key is not used, and children with a null value are skipped.
     */
    fun getPinnedMessages(groupId: String) = Observable.create<PinnedMessage> { emitter ->
        val ref = db.child(groupId).child(getPinnedMessagesNode())
        val listener = object : ChildEventListener {
            override fun onCancelled(error: DatabaseError) {
                emitter.onError(Throwable(error.message))
            }

            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                snapshot.key
                val value = snapshot.value
                if (value != null) {
                    val message = PinnedMessage(value as String)
                    message.operation = "changed"
                    emitter.onNext(message)
                }
            }

            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                snapshot.key
                val value = snapshot.value
                if (value != null) {
                    val message = PinnedMessage(value as String)
                    message.operation = "added"
                    emitter.onNext(message)
                }
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                snapshot.key
                val value = snapshot.value
                if (value != null) {
                    val message = PinnedMessage(value as String)
                    message.operation = "moved"
                    emitter.onNext(message)
                }
            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
                snapshot.key
                val value = snapshot.value
                if (value != null) {
                    val message = PinnedMessage(value as String)
                    message.operation = "removed"
                    emitter.onNext(message)
                }
            }
        }
        firebaseManager.addChildListener(ref, listener)
    }

    /**
     * One-shot read of a single message. A missing node or one that cannot be mapped becomes a
     * "Message not found" error.
     */
    fun getMessage(groupId: String, messageId: String) = Single.create<Chat> { emitter ->
        val ref = db.child(groupId).child(getMessagesNode()).child(messageId)
        val listener = object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                emitter.onError(Throwable(error.message))
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                val chat = snapshot.getValue(Chat::class.java)
                if (chat != null) {
                    emitter.onSuccess(chat)
                } else {
                    emitter.onError(Throwable("Message not found"))
                }
            }
        }
        firebaseManager.addSingleValueListener(ref, listener)
    }

    /**
     * Membership is the presence of the id key, so an empty string value is enough. A live
     * getUsers stream for the group sees it as an added child. On success, the completed Task is
     * emitted.
     */
    fun addUserToGroup(groupId: String, userId: String): Single<Any> {
        return Single.create<Any> { emitter ->
            val ref = db.child(groupId).child(getMembersNode()).child(getUsersNode()).child(userId)
            val task: Task<Void> = ref.setValue("")
            task.addOnCompleteListener { result ->
                if (result.isSuccessful) {
                    emitter.onSuccess(result)
                } else {
                    emitter.onError(result.exception as Throwable)
                }
            }
        }
    }

    /**
     * push() creates the key on the client, so no round trip is needed before writing. The chat is
     * stored as given, and only the emitted copy carries messageId set to that key.
     */
    fun sendMessage(groupId: String, chat: Chat): Single<Any> {
        return Single.create<Any> { emitter ->
            val ref = db.child(groupId).child(getMessagesNode())
            val key = ref.push().key
            if (key != null) {
                ref.child(key).setValue(chat).addOnSuccessListener {
                    Log.d(simpleName, "message added in firebase: $chat")
                    emitter.onSuccess(chat.copy(messageId = key))
                }.addOnFailureListener {
                    Log.d(simpleName, "messaged add failed : $chat")
                    emitter.onError(it)
                }
            } else {
                emitter.onError(Exception("unable to add key to firebase"))
            }
        }
    }

    /**
     * On the Firebase path, each reporter has one slot per message, so a second report from the
     * same user overwrites the reason. On the API path, the listener gets true once reportMessage
     * returns. If that call throws, the exception reaches the caller and the listener is not
     * called.
     */
    suspend fun reportChat(
        messageId: String,
        groupId: String,
        reason: String,
        userId: String,
        useFirebase: Boolean,
        listener: DataCallback<Boolean>
    ) {
        if (useFirebase) {
            db.child(groupId).child(getMessagesNode()).child(messageId).child(getReportsNode()).child(userId)
                .setValue(reason) { error, _ -> listener.onData(error == null) }
        } else {
            getReportRepository().reportMessage(groupId, messageId, userId, reason)
            listener.onData(true)
        }
    }

    suspend fun checkIfFirebaseWorking(groupId: String): Flow<String> {
        // Sends one of "success", "failure" or "canclled" after a read of the info node.
        // Keep-synced is turned off for that node first. awaitClose has no cleanup and keeps the
        // flow open, so the collector has to cancel once it has the value it needs.
        return callbackFlow {
            val ref: Query = db.child(groupId).child(getGroupInfoNode())
            ref.keepSynced(false)
            ref.get().addOnSuccessListener { trySend("success") }
                .addOnFailureListener { trySend("failure") }
                .addOnCanceledListener { trySend("canclled") }
            awaitClose()
        }
    }

}
