/*
 * Backs a group chat screen: openGroup loads blocked users, joins the group and fetches its info,
 * and an active group (status 1) then starts emoji, message, viewer-count and class-status
 * listeners plus RxJava streams for pinned messages, bans, mutes and user count. Results reach the
 * UI through MutableLiveData fields, each exposed by a getter. RxJava streams observed on the main
 * thread and viewModelScope coroutines mostly assign values directly, while repository callbacks
 * and io-thread streams use postValue. The ban and mute lists built from stream events feed
 * isBannedFromChat and isMutedInChat, and filterChats uses these together with the showAsHidden
 * flag that markHidden sets to decide which messages stay. currentUserId and currentGroupId are
 * set by openGroup and read by most later steps, so openGroup must run first; onCleared releases
 * the Rx subscriptions and the firebase handler.
 */
package app.chats

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.tasks.Task
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFailureAttributes
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.models.emoji.Emoji
import com.dornerio.tbapp.models.ixbeVex.firebase.AdminId
import com.dornerio.tbapp.models.ixbeVex.firebase.BannedUser
import com.dornerio.tbapp.models.ixbeVex.firebase.Chat
import com.dornerio.tbapp.models.ixbeVex.firebase.GroupInfo
import com.dornerio.tbapp.models.ixbeVex.firebase.MutedUser
import com.dornerio.tbapp.models.ixbeVex.firebase.PinnedMessage
import com.dornerio.tbapp.models.ixbeVex.firebase.UserId
import com.dornerio.tbapp.models.ixbeVex.model.Member
import com.dornerio.tbapp.repo.repositories.ChatsRepo
import com.dornerio.tbapp.repo.repositories.TormeLixRepository
import app.utils.ImageUtils
import app.firebase.FirebaseUtil
import app.utils2.Event2
import app.install.DataCallback

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import java.util.ArrayList

class ChatsViewModel : ViewModel() {

    /**
     * Handed to ChatsRepo when chatRepository is built below, so the repository and
     * getResultLiveData share one instance; it must stay declared before chatRepository because
     * property initializers run top to bottom.
     */
    private var resultLiveData = MutableLiveData<Any>()
    private var groupInfoLiveData = MutableLiveData<GroupInfo>()
    private var bannedUsersLiveData = MutableLiveData<ArrayList<BannedUser>>()
    private var currentUserBannedLiveData = MutableLiveData<Boolean>()
    private var currentUserModifiedLiveData = MutableLiveData<Boolean>()
    private var pinnedMessageLiveData = MutableLiveData<Chat>()
    private var chatsLiveData = MutableLiveData<ArrayList<Chat>>()
    private val mutedUsersLiveData = MutableLiveData<ArrayList<MutedUser>>()
    private val userCountLiveData = MutableLiveData<Int>()
    /**
     * Both ids stay empty until openGroup runs; loadChatData, the ban and mute checks and
     * getGroupId all read them, so calling these earlier works with empty ids.
     */
    private var currentUserId = ""
    private var currentGroupId = ""
    private var userIds = ArrayList<UserId>()
    private var adminIds = ArrayList<AdminId>()
    /**
     * Muted entries that isMutedInChat checks; kept apart from mutedUsersLiveData, though
     * handleMutedUser updates both.
     */
    private val mutedUserList = ArrayList<MutedUser>()
    /**
     * hasAttemptsLeft compares with <=, so after resetAttempts sets 1, values 1 through 5 pass and
     * the fifth incrementAttempts (reaching 6) makes it false.
     */
    private var attempts = 0
    private val maxAttempts = 5
    private val uploadRepository = TormeLixRepository()
    private var tag = "ChatsViewModel"
    private var chatRepository = ChatsRepo(resultLiveData)

    init {
        // The config value is read here but not kept
        RemoteConfigValues.getInstance().minAppVersionForLiveClass
    }

    private val errorLiveData = MutableLiveData<String>()
    private val firebaseStatusLiveData = MutableLiveData<Event2<Boolean>>()
    private val chatsLoadedLiveData = MutableLiveData<Boolean>()
    private val liveBroadcastLiveData = MutableLiveData<Event2<Boolean>>()
    private val liveStartedLiveData = MutableLiveData<Event2<Boolean>>()
    private val classFinishedLiveData = MutableLiveData<Event2<Boolean>>()
    private val viewerCountLiveData = MutableLiveData<Event2<Long>>()
    private var imageUrlLiveData = MutableLiveData<Event2<String>>()
    private val blockStatusLiveData = MutableLiveData<Event2<Boolean>>()
    private val restrictionLiveData = MutableLiveData<Event2<Boolean>>()
    private val reportResultLiveData = MutableLiveData<Event2<Boolean>>()
    private val blockUserLiveData = MutableLiveData<Event2<Pair<String, Boolean>>>()
    private val unblockResultLiveData = MutableLiveData<Event2<Boolean>>()
    private val emojiListLiveData = MutableLiveData<List<Emoji>>()
    /**
     * Used for joinRoom, the handshake and cleanup; both clear() and onCleared reach its cleanup.
     */
    private val firebaseHandler = FirebaseUtil()
    private val handshakeSuccessLiveData = MutableLiveData<Event2<Boolean>>()
    private val handshakeFailureLiveData = MutableLiveData<Event2<Boolean>>()
    private val pollFailureLiveData = MutableLiveData<Event2<PrinoVexFailureAttributes>>()
    /**
     * Collects the Rx subscriptions of the load methods so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    fun getFirebaseStatusLiveData(): MutableLiveData<Event2<Boolean>> {
        return firebaseStatusLiveData
    }
    /**
     * Open Group
     * */
    fun openGroup(groupId: String) {
        // The database is set up before the current user id is read; a missing id becomes an empty
        // string.
        chatRepository.initDatabase()
        currentUserId = chatRepository.getCurrentUserId() ?: ""
        // Must be set before loadBlockedUsers, since its coroutine later reads currentGroupId to
        // join the group.
        currentGroupId = groupId
        loadBlockedUsers()
        // Called right away; it does not wait for the blocked-user load launched just above.
        firebaseHandler.joinRoom(groupId, currentUserId)
    }
    /**
     * To update the user search visibility
     * */
    fun updateChatVisibility(visible: Boolean) {
        chatRepository.setSyncEnabled(visible)
        // Posts Event2(true) on every call, whatever visibility value was passed.
        blockStatusLiveData.value = Event2(true)
    }
    /**
     * Check if number of attempts left
     * */
    fun hasAttemptsLeft() = attempts <= maxAttempts
    /**
     * Reset attempts
     * */
    fun resetAttempts() {
        attempts = 1
    }
    /**
     * Clear observers
     * */
    fun clear() {
        firebaseHandler.cleanup()
    }

    override fun onCleared() {
        super.onCleared()
        // Rx subscriptions are disposed first, then the firebase handler is cleaned up; coroutines
        // in viewModelScope are cancelled by the ViewModel framework itself.
        disposables.clear()
        clear()
    }
    /**
     * Get Group Info
     * */
    fun loadGroupInfo(groupId: String) {
        // Emits on the main thread, so onGroupInfo can assign LiveData values directly; a null
        // from getGroupInfo skips the chain and subscribes nothing.
        chatRepository.getGroupInfo(groupId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { info -> onGroupInfo(this, info) },
                { e -> onGroupInfoError(this, e) }
            )?.let { disposables.add(it) }
    }
    /**
     * Load blocked users, then join the current group
     * */
    private fun loadBlockedUsers() {
        viewModelScope.launch {
            try {
                chatRepository.getBlockedUsers()
                // joinGroup runs only after getBlockedUsers returns; if that throws, the error is
                // logged and the group is neither joined nor its info loaded.
                joinGroup(currentGroupId)
            } catch (e: Exception) {
                Log.e("getBlockedUsers", e.message ?: "")
            }
        }
    }
    /**
     * Add the current user to the group and load its info
     * */
    private fun joinGroup(groupId: String) {
        val userId = chatRepository.getCurrentUserId()
        // With no current user id, neither the membership add nor the group info load happens.
        if (userId != null) {
            addMemberToGroup(groupId, userId)
            loadGroupInfo(groupId)
        }
    }
    /**
     * Start the chat: emojis, chat list, viewer count and class status
     * */
    private fun initChatViews(groupInfo: GroupInfo) {
        // Reached from onGroupInfo on the main thread, so groupInfoLiveData can be set directly
        // with startChat true.
        groupInfo.startChat = true
        groupInfoLiveData.value = groupInfo
        try {
            // viewModelScope dispatches on the main thread, so the emoji list is set with value
            // here, while the repository callbacks below use postValue.
            viewModelScope.launch {
                try {
                    val emojis = chatRepository.getEmojiList()
                    // Messages, chat sync and viewer count start only when an emoji list comes
                    // back; the group info listener further down is registered either way.
                    if (emojis != null) {
                        getEmojiList().value = emojis
                        // Null user and admin counts in the group info are passed as 0.
                        chatRepository.getExistingMessages(
                            getGroupId(),
                            groupInfo.userCount ?: 0,
                            groupInfo.adminCount ?: 0,
                            object : DataCallback<List<Chat>> {
                                override fun onSuccess(data: List<Chat>) {
                                    getChatsLiveData().postValue(ArrayList(data))
                                    getChatsLoadedLiveData().postValue(true)
                                }
                            }
                        )
                        chatRepository.syncChats()
                        chatRepository.listenCurrentUserCount(getGroupId(), object : DataCallback<Long> {
                            override fun onSuccess(data: Long) {
                                getViewerCountLiveData().postValue(Event2(data))
                            }
                        })
                    }
                    chatRepository.listenGroupInfo(getGroupId(), object : DataCallback<GroupInfo> {
                        override fun onSuccess(data: GroupInfo) {
                            val classStatus = data.classStatus
                            // Example: broadcasting with isLive false posts to liveBroadcast;
                            // broadcasting with any other isLive posts to liveStarted; finished
                            // posts to classFinished; any other status posts nothing.
                            if (classStatus == "broadcasting") {
                                if (data.isLive == false) {
                                    getLiveBroadcastLiveData().postValue(Event2(true))
                                } else {
                                    getLiveStartedLiveData().postValue(Event2(true))
                                }
                            } else if (classStatus == "finished") {
                                // Like the branches above, this posts the value, since the
                                // callback may run off the main thread.
                                getClassFinishedLiveData().postValue(Event2(true))
                            }
                        }
                    })
                } catch (e: Exception) {
                    // An exception from any of these calls is logged and the steps after it in
                    // this block are skipped.
                    Log.e("NEW_URL_EXP", e.message.toString())
                }
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Start listening to pinned messages, bans, mutes and user count
     * */
    private fun loadChatData() {
        // Relies on openGroup having set currentGroupId and currentUserId; onGroupInfo reaches it
        // only for an active group.
        loadPinnedMessages(currentGroupId)
        loadGlobalBannedUsers(currentUserId)
        loadBannedUsers(currentGroupId, currentUserId)
        loadMutedUsers()
        loadMutedUsersForGroup(currentGroupId)
        fetchUserCount()
    }
    /**
     * Load banned users
     * */
    fun loadBannedUsers(groupId: String, userId: String) {
        // This stream and the global one both feed handleBannedUser, so group and global bans
        // share bannedUsersLiveData; observing on the main thread lets that handler assign values
        // directly.
        chatRepository.getGroupBannedUsers(groupId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { user -> onBannedUserNext(this, userId, user) },
                { e -> onBannedUserError(this, e) }
            ) { onBannedUserComplete(this) }?.let { disposables.add(it) }
    }
    /**
     * Load global banned users
     * */
    private fun loadGlobalBannedUsers(userId: String) {
        // Each item is checked against the userId passed in, which loadChatData takes from
        // currentUserId.
        chatRepository.getGlobalBannedUsers()?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { user -> onGlobalBannedNext(this, userId, user) },
                { e -> onGlobalBannedError(this, e) }
            ) { onGlobalBannedComplete(this) }?.let { disposables.add(it) }
    }
    /**
     * Load Muted Users
     * */
    private fun loadMutedUsers() {
        val i = chatRepository.getGlobalMutedUsers()
        // A null observable from the repository leaves global mutes unloaded.
        i?.let {
            it.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { user -> onMutedNextCallback(this, user) },
                    { e -> onMutedError(this, e) }
                ) { onMutedComplete(this) }?.let { d -> disposables.add(d) }
        }
    }
    /**
     * Load muted users for particular Group
     * */
    fun loadMutedUsersForGroup(groupId: String) {
        // Public, so it can be called again; each call adds one more subscription to disposables.
        chatRepository.getGroupMutedUsers(groupId)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { user -> onMutedUserNext(this, user) },
                { e -> onMutedUserError(this, e) }
            ) { onMutedUserComplete(this) }?.let { disposables.add(it) }
    }
    /**
    * get the pinned messages
    * */
    fun loadPinnedMessages(groupId: String) {
        // Holds the operation of the most recently read pinned entry; each loaded message is
        // stamped with the operation of its own entry.
        val operation = Ref("")
        // A null stream from the repository means nothing is subscribed or added to disposables.
        val i = chatRepository.getPinnedMessages(groupId)
        // The whole chain runs on io threads, so onPinnedMessage posts with postValue, and the
        // blocking member lookup in prefetchMember stays off the main thread.
        i?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.flatMap { pinnedMessage -> loadPinnedChat(operation, this, groupId, pinnedMessage) }
            ?.map { message -> prefetchMember(this, message) }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(
                { message -> onPinnedMessage(this, Ref(message.operation), message) },
                { e -> onPinnedError(this, e) }
            ) { onPinnedComplete(this) }?.let { disposables.add(it) }
    }
    /**
     * Load the chat message a pinned entry points to
     * */
    private fun loadPinnedChat(
        operation: Ref,
        viewModel: ChatsViewModel,
        groupId: String,
        pinnedMessage: PinnedMessage
    ): ObservableSource<Chat>? {
        val messageId = pinnedMessage.id
        operation.value = pinnedMessage.operation
        // Each fetched message is stamped with its entry's operation; a failed fetch becomes an
        // empty Observable, so one bad entry is dropped without ending the pinned stream.
        return viewModel.chatRepository
            .getMessage(groupId, messageId)?.toObservable()
            ?.map { message -> message.also { it.operation = pinnedMessage.operation } }
            ?.onErrorResumeNext(Observable.empty())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
    }
    /**
     * Fetch message members
     * */
    private fun prefetchMember(
        viewModel: ChatsViewModel, message: Chat
    ): Chat {
        // Member data is fetched only when the sender's userId is not yet a key in the
        // repository's members map; blockingGet waits on the calling io thread.
        if (!viewModel.chatRepository.getMembersMap().containsKey(
                message.userId
            )
        ) {
            // Only a successful response is cached; any exception is printed and the message is
            // still returned, so a member lookup failure never drops a pinned message.
            try {
                viewModel.chatRepository
                    .getMembersForChat(message)?.blockingGet()
                    ?.let { membersResponse ->
                        if (membersResponse.success) {
                            viewModel.chatRepository.cacheMembers(membersResponse)
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return message
    }
    /**
     * Add member to group
     * */
    fun addMemberToGroup(groupId: String, userId: String) {
        // retry(3) resubscribes up to three times after an error, so the add is tried at most four
        // times before onMemberAddError runs.
        chatRepository.addUserToGroup(groupId, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe(
                { onMemberAdded(this, it) },
                { error -> onMemberAddError(this, error) }
            )
    }
    /**
     * Report a chat message
     * */
    fun reportChat(
        chatMsgId: String,
        chatRoomId: String,
        selectedReportContent: String,
        sid: String,
        isChecked: Boolean
    ) {
        viewModelScope.launch {
            try {
                chatRepository.reportChat(
                    chatMsgId,
                    chatRoomId,
                    selectedReportContent,
                    sid,
                    isChecked,
                    object : DataCallback<Boolean> {
                        override fun onSuccess(data: Boolean) {
                            // The callback's Boolean is forwarded unchanged.
                            getReportResultLiveData().value = Event2(data)
                        }
                    }
                )
            } catch (e: Exception) {
                // An exception is reported as Event2(false).
                Log.d("REPORT_CHAT_EXP", e.message.toString())
                getReportResultLiveData().value = Event2(false)
            }
        }
    }
    /**
     * Post image url
     * */
    private fun postImageUrl(url: String) {
        imageUrlLiveData.postValue(Event2(url))
    }
    /**
     * Block a user
     * */
    fun blockUser(sid: String) {
        viewModelScope.launch {
            try {
                val value = chatRepository.blockUser(sid)
                // Posts (sid, true) only when the repository returns true; a false result or an
                // exception posts nothing.
                if (value) {
                    getBlockUserLiveData().value = Event2(Pair(sid, value))
                }
            } catch (ex: Exception) {
            }
        }
    }
    /**
     * Unblock a user
     * */
    fun unblockUser(sid: String) {
        viewModelScope.launch {
            try {
                val value = chatRepository.isUserBlocked(sid)
                if (value) {
                    getUnblockResultLiveData().value = Event2(value)
                }
            } catch (ex: Exception) {
            }
        }
    }
    /**
     * Watch the firebase connection status for a chat
     * */
    fun checkForFirebaseWorkingOrNot(chatId: String) {
        try {
            viewModelScope.launch {
                try {
                    chatRepository.checkIfFirebaseWorking(chatId).collect(object : FlowCollector<String> {
                        override suspend fun emit(value: String) {
                            getErrorLiveData().postValue(value)
                            // Every emitted string goes to errorLiveData first; the two failure
                            // strings post Event2(true), success posts Event2(false), and any
                            // other string changes nothing else, so true here marks a failing
                            // connection.
                            when (value) {
                                "failure", "canclled" -> getFirebaseStatusLiveData().value = Event2(true)
                                "success" -> getFirebaseStatusLiveData().value = Event2(false)
                            }
                        }
                    })
                } catch (e: Exception) {
                    errorLiveData.postValue(e.message.toString())
                }
            }
        } catch (e: Exception) {
            errorLiveData.postValue(e.message.toString())
        }
    }
    /**
     * Start the firebase handshake and report its result
     * */
    fun startFirebaseHandshake() {
        // Of the three callbacks, the first posts handshake success, the second reports only a
        // poll failure, and the third reports the poll failure and also posts handshake failure.
        firebaseHandler.startHandshake(
            {
                getHandshakeSuccessLiveData().value = Event2(true)
            },
            { error ->
                getPollFailureLiveData()
                    .postValue(Event2(PrinoVexFailureAttributes("Firebase Handshake failed", error)))
            },
            { error ->
                getPollFailureLiveData()
                    .postValue(Event2(PrinoVexFailureAttributes("Firebase Handshake failed", error)))
                getHandshakeFailureLiveData().postValue(Event2(true))
            }
        )
    }
    /**
     * Get group info
     * */
    private fun onGroupInfo(viewModel: ChatsViewModel, groupInfo: GroupInfo?) {
        try {
            Log.d(getTag(), "getGroupInfo:OnSuccess")
            groupInfo?.let {
                // Runs on the main thread. Example: status 1 starts the chat views and the data
                // streams; any other status sets startChat false and publishes the info; a null
                // info does nothing.
                when {
                    isChatActive(it) -> {
                        initChatViews(it)
                        loadChatData()
                        Log.d(getTag(), "Chat is active")
                    }
                    else -> {
                        Log.d(getTag(), "Chat is not active")
                        it.startChat = false
                        getGroupInfoLiveData().value = it
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Error while loading group
     * */
    private fun onGroupInfoError(viewModel: ChatsViewModel, e: Throwable) {
        Log.d(getTag(), "getGroupInfo:OnError " + e.message)
    }
    /**
     * Get total user count
     * */
    private fun fetchUserCount() {
        // The emitted count is cast to Int in onUserCountSuccess; a value of another type throws
        // there, is caught and printed, and the count is left unchanged.
        chatRepository.getGroupStatus(currentGroupId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { totalCount -> onUserCountSuccess(this, totalCount) },
                { e -> onUserCountError(this, e) }
            )?.let { disposables.add(it) }
    }
    /**
     * Get banned user
     * */
    private fun handleBannedUser(user: BannedUser, userId: String){
        // Assigns LiveData values directly, so it must run on the main thread, as both ban streams
        // ensure. Example: added for the current user appends and sets currentUserBanned true,
        // removed sets it false, and changed or moved only sets currentUserModified true.
        when (user.operation) {
            "added" -> {
                addBannedUser(user)
                if (user.id == userId) {
                    currentUserBannedLiveData.value = true
                }
            }
            "removed" -> {
                // removeBannedUser returns null when the id is not in the list, and the list is
                // then left as it is.
                removeBannedUser(user)?.let { bannedUsersLiveData.value = it }
                if (user.id == userId) {
                    currentUserBannedLiveData.value = false
                }
            }
            "changed", "moved" -> {
                if (user.id == userId) {
                    currentUserModifiedLiveData.value = true
                }
            }
        }
    }
    /**
     * Add banned user
     * */
    fun addBannedUser(bannedUser: BannedUser){
        bannedUsersLiveData.let { bannedUsersLiveData ->
            if (bannedUsersLiveData.value == null) {
                bannedUsersLiveData.value = arrayListOf(bannedUser)
            } else {
                // The existing list is changed in place and assigned back, so LiveData notifies
                // its observers.
                val value = bannedUsersLiveData.value as ArrayList<BannedUser>
                value.add(bannedUser)
                bannedUsersLiveData.value = value
            }
        }
    }
    /**
     * Remove banned user from the banned list
     * */
    fun removeBannedUser(bannedUser: BannedUser) : ArrayList<BannedUser>? {
        // With no list yet, a "removed" event that arrives before any "added" returns null.
        val value = bannedUsersLiveData.value ?: return null
        value.forEach {
            if (bannedUser.id.equals(it.id)) {
                // Returning right after remove means the iterator never moves over the changed
                // list, which would throw ConcurrentModificationException; only the first matching
                // entry is removed.
                value.remove(it)
                return value
            }
        }
        // Also null when no entry has a matching id.
        return null
    }
    /**
     * Check if the chat's sender is banned with all messages deleted
     * */
    fun isBannedFromChat(chat: Chat) : Boolean {
        // Example: for a banned id with deleteAllMessages true, a chat whose userId contains that
        // id counts as banned unless the viewer is an admin or the chat's userId also contains
        // currentUserId; a ban without deleteAllMessages never hides a chat here.
        bannedUsersLiveData.value?.forEach {
            if (it.id != null && chat.userId.contains(it.id) && chatRepository.isAdmin(
                    currentUserId
                ).not() && !chat.userId.contains(currentUserId)
            ) {
                if (it.deleteAllMessages) {
                    return true
                }
            }
        }
        return false
    }
    /**
     * Handle muted user
     * */
    private fun handleMutedUser(user: MutedUser) {
        Log.d(tag, "getMutedUser:onNext ${user.id}")
        // Added stores the user in both mutedUserList and mutedUsersLiveData; removed drops every
        // entry with that id from mutedUserList and then publishes that list.
        when (user.operation) {
            "added" -> {
                mutedUserList.add(user)
                addMutedUser(user)
                if (user.id.equals(currentUserId)) {
                }
            }
            "removed" -> {
                removeMutedUser(user)
                mutedUsersLiveData.value = mutedUserList
            }
            "changed", "moved" -> {
                if (user.id.equals(currentUserId)) {
                }
            }
        }
    }

    /**
     * Both mute streams, group and global, route non-null items to handleMutedUser and ignore
     * nulls.
     */
    private fun onMutedUserNext(viewModel: ChatsViewModel, user: MutedUser?) {
        if (user != null) {
            viewModel.handleMutedUser(user)
        }
    }

    private fun onMutedUserError(viewModel: ChatsViewModel, e: Throwable) {
        Log.d(
            getTag(),
            "getMutedUser: onError"
        )
    }

    private fun onMutedUserComplete(viewModel: ChatsViewModel) {
        Log.d(getTag(), "getMutedUser: onComplete")
    }
    /**
     * Check muted user
     * */
    fun isMutedInChat(chat: Chat): Boolean {
        // Same sender and admin checks as isBannedFromChat, but any mute entry counts, with no
        // per-entry flag.
        mutedUserList.forEach {
            if (it.id != null && chat.userId.contains(it.id) && chatRepository.isAdmin(
                    currentUserId
                ).not() && !chat.userId.contains(currentUserId)
            ) return true
        }
        return false
    }

    private fun addMutedUser(mutedUser: MutedUser) {
        mutedUsersLiveData.let { mutedUsersLiveData ->
            if (mutedUsersLiveData.value == null) {
                mutedUsersLiveData.value = arrayListOf(mutedUser)
            } else {
                val value = mutedUsersLiveData.value as ArrayList<MutedUser>
                value.add(mutedUser)
                mutedUsersLiveData.value = value
            }
        }
    }

    private fun removeMutedUser(mutedUser: MutedUser) {
        mutedUserList.removeAll { mutedUser.id.equals(it.id) }
    }
    /**
     * On add member success / failure
     * */
    private fun onMemberAdded(viewModel: ChatsViewModel, it: Any?) {
        // Only logs, and only when the result is a Task.
        if (it is Task<*>) {
            Log.d(
                getTag(),
                "user added in members list"
            )
        }
    }

    private fun onMemberAddError(viewModel: ChatsViewModel, error: Throwable) {
        if (error.message != null) {
            Log.d(
                getTag(),
                "user was not added in members list"
            )
            Log.d(getTag(), error.message!!)
        }
    }

    /**
     * On user count success / failure
     * */
    private fun onUserCountError(viewModel: ChatsViewModel, e: Throwable) {
        Log.d(getTag(), "getGroupInfo:OnError " + e.message)
    }

    private fun onUserCountSuccess(viewModel: ChatsViewModel, totalCount: Any?) {
        try {
            Log.d(getTag(), "getGroupInfo:OnSuccess")
            totalCount?.let {
                // The cast to Int throws for any other type; the catch below prints it and the
                // count stays unchanged.
                viewModel.getUserCountLiveData().setValue(
                    totalCount as Int
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On message pinned
     * */
    private fun onPinnedMessage(
        viewModel: ChatsViewModel,
        operation: Ref,
        message: Chat?
    ) {
        if (message != null) {
            Log.d(getTag(), "pinned message: $message")
            // With the Ref built from message.operation in loadPinnedMessages, this keeps the
            // operation loadPinnedChat stamped on the message.
            message.operation = operation.value
            viewModel.getPinnedMessageLiveData().postValue(message)
        }
    }

    private fun onPinnedError(viewModel: ChatsViewModel, e: Throwable) {
        Log.d(getTag(), "getPinnedMessages error")
    }

    private fun onPinnedComplete(viewModel: ChatsViewModel) {
        Log.d(getTag(), "getPinnedMessages complete")
    }
    /**
     * Get banned user from list
     * */
    private fun onBannedUserNext(viewModel: ChatsViewModel, userId: String, user: BannedUser?) {
        viewModel.handleBannedUser(user as BannedUser, userId)
    }

    private fun onBannedUserError(viewModel: ChatsViewModel, e: Throwable) {
        Log.d(getTag(), "getBannedUser: onError")
    }

    private fun onBannedUserComplete(viewModel: ChatsViewModel) {
        Log.d(getTag(), "getBannedUser: onComplete")
    }

    private fun onGlobalBannedNext(viewModel: ChatsViewModel, userId: String, user: BannedUser?) {
        viewModel.handleBannedUser(user as BannedUser, userId)
    }

    private fun onGlobalBannedError(viewModel: ChatsViewModel, e: Throwable) {
        Log.d(getTag(), "getGlobalBannedUser: onError")
    }

    private fun onGlobalBannedComplete(viewModel: ChatsViewModel) {
        Log.d(getTag(), "getGlobalBannedUser: onComplete")
    }

    private fun onMutedError(viewModel: ChatsViewModel, e: Throwable) {
        Log.d(getTag(), "getMutedUser: onError")
    }

    private fun onMutedComplete(viewModel: ChatsViewModel) {
        Log.d(getTag(), "getMutedUser: onComplete")
    }

    private fun onMutedNextCallback(viewModel: ChatsViewModel, user: MutedUser?) {
        if (user != null) {
            viewModel.handleMutedUser(user)
        }
    }
    /**
     * Get restriction live data value
     * */
    fun getRestrictionLiveData(): MutableLiveData<Event2<Boolean>> {
        return restrictionLiveData
    }
    /**
     * Check for restriction
     * */
    fun checkRestriction() {
        val restricted = chatRepository.getSavedFlag()
        // Compares with false, so a true or null flag posts nothing.
        if (restricted == false) {
            restrictionLiveData.value = Event2(false)
        }
    }

    /**
     * Reads the repository's members map, which prefetchMember fills for pinned message senders;
     * null when the user is not cached.
     */
    fun getMember(userId: String): Member? = chatRepository.getMembersMap()[userId]

    fun getEmojiList(): MutableLiveData<List<Emoji>> = emojiListLiveData

    fun getGroupId(): String = currentGroupId

    fun getResultLiveData(): MutableLiveData<Any> = resultLiveData

    fun getGroupInfoLiveData(): MutableLiveData<GroupInfo> = groupInfoLiveData

    fun getBannedUsersLiveData(): MutableLiveData<ArrayList<BannedUser>> = bannedUsersLiveData

    fun getCurrentUserBannedLiveData(): MutableLiveData<Boolean> = currentUserBannedLiveData

    fun getCurrentUserModifiedLiveData(): MutableLiveData<Boolean> = currentUserModifiedLiveData

    fun getPinnedMessageLiveData(): MutableLiveData<Chat> = pinnedMessageLiveData

    fun getMutedUsersLiveData(): MutableLiveData<ArrayList<MutedUser>> = mutedUsersLiveData

    fun getUserCountLiveData(): MutableLiveData<Int> = userCountLiveData

    fun getUserIds(): ArrayList<UserId> = userIds

    fun getAdminIds(): ArrayList<AdminId> = adminIds
    /**
     * Check user role
     * */
    fun getUserRole(): String {
        // Returns admin when the current user id equals any adminIds entry; otherwise, and when
        // there is no current user id, participant.
        chatRepository.getCurrentUserId()?.let { id ->
            for (adminId in getAdminIds()) {
                if (id.equals(adminId.id))
                    return "admin"
            }
            for (userId in getUserIds()) {
                if (id.equals(userId.id))
                    break
            }
            return "participant"
        }
        return "participant"
    }

    fun getErrorLiveData(): MutableLiveData<String> = errorLiveData

    fun getChatsRepository(): ChatsRepo = chatRepository

    fun getChatsLoadedLiveData(): MutableLiveData<Boolean> = chatsLoadedLiveData

    fun getLiveBroadcastLiveData(): MutableLiveData<Event2<Boolean>>  = liveBroadcastLiveData

    fun getLiveStartedLiveData(): MutableLiveData<Event2<Boolean>>  = liveStartedLiveData

    fun getClassFinishedLiveData(): MutableLiveData<Event2<Boolean>>  = classFinishedLiveData

    fun getHandshakeSuccessLiveData(): MutableLiveData<Event2<Boolean>> = handshakeSuccessLiveData

    fun getHandshakeFailureLiveData(): MutableLiveData<Event2<Boolean>> = handshakeFailureLiveData

    fun getPollFailureLiveData(): MutableLiveData<Event2<PrinoVexFailureAttributes>> = pollFailureLiveData

    fun getViewerCountLiveData(): MutableLiveData<Event2<Long>> = viewerCountLiveData

    fun postChat(groupId: String, chat: Chat) : Single<Any>? {
        // Returns the repository Single as is, with no scheduler or subscription added here.
        return chatRepository.sendMessage(groupId, chat)
    }
    /**
     * Update List items
     * */
    @Synchronized
    fun updateChat(chat: Chat): ArrayList<Chat> {
        // @Synchronized on this instance serializes updateChat, addChatToList and filterChats; an
        // empty chatsLiveData throws at once.
        val list = chatsLiveData.value ?: throw NullPointerException("null cannot be cast to non-null type java.util.ArrayList<com.dornerio.tbapp.models.ixbeVex.firebase.Chat>")
        val updatedList = ArrayList<Chat>()
        updatedList.addAll(list)
        list.forEach {
            // Example: with list [a, b, c] and chat equal to b, markHidden updates chat, index 1
            // of the copy is replaced and the copy returned; chatsLiveData itself is not changed,
            // and with no equal item the plain copy comes back.
            if (chat == it) {
                markHidden(chat)
                val index = list.indexOf(it)
                updatedList[index] = chat
                return updatedList
            }
        }
        return updatedList
    }
    /**
     * Add a message to the chat list if it is not there yet
     * */
    @Synchronized
    fun addChatToList(message: Chat) {
        var list = chatsLiveData.value
        if (list == null)
            list = ArrayList()
        // Deduplicates by _id: a message whose _id is already present is not added, though the
        // list is still posted; the list is changed in place and postValue lets this run from any
        // thread.
        list.firstOrNull { it._id == message._id } ?: list.add(message)
        chatsLiveData.postValue(list)
    }

    @Synchronized
    fun filterChats(
        chatList: ArrayList<Chat>
    ): ArrayList<Chat> {
        val updatedList: ArrayList<Chat> = ArrayList()
        try {
            // Also locks the passed list, so code synchronizing on the same list cannot change it
            // during the pass.
            synchronized(chatList) {
                chatList.forEach { chat ->
                    when {
                        chat == null -> {
                            return@forEach
                        }
                        isBannedFromChat(chat) -> {
                            return@forEach
                        }
                        isMutedInChat(chat) -> {
                            return@forEach
                        }
                        chat.showAsHidden -> {
                            return@forEach
                        }
                    }
                    updatedList.add(chat)
                }
            }
        }catch (e: Exception) {
            // An exception mid-pass is logged and the chats collected so far are returned.
            Log.e(tag, e.toString())
        }
        return updatedList
    }
    /**
     * Check if the group chat is active
     * */
    private fun isChatActive(groupInfo: GroupInfo): Boolean {
        // Only status 1 counts as active.
        return groupInfo.status == 1
    }

    fun getBlockStatusLiveData(): MutableLiveData<Event2<Boolean>> {
        return blockStatusLiveData
    }

    fun getReportResultLiveData(): MutableLiveData<Event2<Boolean>> {
        return reportResultLiveData
    }

    fun getBlockUserLiveData(): MutableLiveData<Event2<Pair<String, Boolean>>> {
        return blockUserLiveData
    }

    fun getUnblockResultLiveData(): MutableLiveData<Event2<Boolean>> {
        return unblockResultLiveData
    }

    fun getTag(): String = tag
    /**
     * Post Screenshot
     * */
    fun postDoubtScreenshot(filePath: String) {
        viewModelScope.launch {
            try {
                // Any failure while preparing or uploading posts its message to errorLiveData,
                // and no url is posted.
                val part = ImageUtils.prepare(filePath)
                // Runs in viewModelScope; the returned url goes out through postImageUrl with
                // postValue.
                val response = getUploadRepositoryValue().uploadNotesScreenshot(part)
                postImageUrl(response.imageUrl.url)
            } catch (ex: Exception) {
                errorLiveData.postValue(ex.message.toString())
            }
        }
    }
    /**
     * Increment attempts
     * */
    fun incrementAttempts() {
        attempts++
    }

    fun getUploadRepositoryValue(): TormeLixRepository {
        return uploadRepository
    }

    fun getImageUrlLiveData(): MutableLiveData<Event2<String>> {
        return imageUrlLiveData
    }

    fun getChatsLiveData(): MutableLiveData<ArrayList<Chat>> {
        return chatsLiveData
    }
    /**
     * Check for deleted chat
     * */
    fun isDeletedChat(chat: Chat): Boolean {
        // Admins see deleted chats, so for them this returns false; for everyone else it returns
        // isDeleted.
        return if (chat.isDeleted && chatRepository.isAdmin(currentUserId)) false else chat.isDeleted
    }
    /**
     * Check for hidden chat
     * */
    fun isHiddenChat(chat: Chat): Boolean {
        // A hidden chat stays visible to admins and to its sender, the sender being found by the
        // chat's userId containing currentUserId.
        return chat.isHidden && !chatRepository.isAdmin(currentUserId) && !chat.userId.contains(currentUserId)
    }
    /**
     * Mark chat as shown as hidden
     * */
    fun markHidden(chat: Chat) {
        // Sets the flag filterChats checks; it is recomputed on each call from the deleted and
        // hidden checks.
        chat.showAsHidden = isDeletedChat(chat) || isHiddenChat(chat)
    }

    /**
     * Mutable holder for a nullable String, letting a lambda and a helper share one value they can
     * both change.
     */
    private class Ref(var value: String?)
}
