/*
 * The fragment builds a ChatsViewModel scoped to itself, opens the room named in its arguments and
 * then reacts only to that view model's LiveData. Message events update the shared chat list. Any
 * new list, or any change to the banned or muted users, re-filters the whole list and submits it
 * to the adapter. Group info, the class-finished event and the student's ban decide a status line
 * and whether the input and emoji row show. Messages are posted on an io thread, and their
 * subscriptions are dropped when the view goes. The fragment stays registered with EventBus from
 * onStart to onStop to hear of sent reports.
 */
package com.dornerio.tbapp.livechat_module.liveChat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chats.ChatsViewModel
import app.livechat.adapter.EmojiAdapter
import app.livechat.adapter.LiveChatAdapter
import app.utils.ToastUtils
import app.utils2.Event2
import chat.data.ChatTextClickData
import chat.events.ChatReportedEvent
import chat.replay.ChatActionListener
import chat.replay.ReportChatDialog
import chat.replay.ReportedDialogManager
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.emoji.Emoji
import com.dornerio.tbapp.models.ixbeVex.firebase.Chat
import com.dornerio.tbapp.models.ixbeVex.firebase.GroupInfo
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import de.greenrobot.event.EventBus
import imagepreview.ImagePreviewDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.parcelize.Parcelize
import utils.setSafeClick
import java.util.UUID

/**
 * The chat of a class that is live: the messages of its chat room as they arrive (without those
 * of banned or muted students, and hidden or deleted ones), the viewer count, an emoji row and a
 * box to send a message. A tap on a message offers to report it or to block its sender. The room
 * and the class's details come in the arguments (see newInstance).
 */
class LiveChatFragment : BaseFragment(), ChatActionListener {

    companion object {
        /**
         * newInstance writes these keys and the chatExtras and courseVideoExtras getters read them
         * back, so both sides must use the same strings.
         */
        private const val ARG_CHAT_EXTRAS = "chat_extras"
        private const val ARG_COURSE_VIDEO_EXTRAS = "course_video_extras"
        /**
         * These are the msgType values this fragment sends: text from the input box, and emoji
         * from the emoji row, which carry only the emoji's id.
         */
        private const val MSG_TYPE_TEXT = "type_text"
        private const val MSG_TYPE_EMOJI = "type_emoji"
        /**
         * Every message sent from here carries this role.
         */
        private const val ROLE_PARTICIPANT = "participant"

        /** The chat room of the class, its stream (m3u8) and whether its chat is embedded. */
        @Parcelize
        data class ChatExtras(
            val chatRoomId: String,
            val m3u8: String,
            val embedChat: Boolean
        ) : Parcelable

        /** The class the chat belongs to, as the course video screen shows it. */
        @Parcelize
        data class CourseVideoExtras(
            val subject: String?,
            val videoUrl: String?,
            val pdfUrl: String,
            val entityName: String?,
            val subtitle: String?,
            val examName: String?
        ) : Parcelable

        /**
         * Both extras go into the arguments bundle, which the framework restores when it recreates
         * the fragment.
         */
        fun newInstance(chatExtras: ChatExtras, courseVideoExtras: CourseVideoExtras): LiveChatFragment {
            val fragment = LiveChatFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_CHAT_EXTRAS, chatExtras)
                putParcelable(ARG_COURSE_VIDEO_EXTRAS, courseVideoExtras)
            }
            return fragment
        }
    }

    /**
     * The lateinit fields are set in onViewCreated, and reading them earlier throws.
     */
    private lateinit var chatsViewModel: ChatsViewModel
    private lateinit var adapter: LiveChatAdapter
    /**
     * The EmojiAdapter is given this list object. onEmojisLoaded changes its contents in place
     * instead of replacing it.
     */
    private val emojis = ArrayList<Emoji>()
    private lateinit var emojiAdapter: EmojiAdapter
    /**
     * This holds the send subscriptions. It is cleared in onDestroyView so a late result does not
     * call back into a view that is gone.
     */
    private val disposables = CompositeDisposable()
    private var messageActionDialog: AlertDialog? = null
    private var blockUserDialog: AlertDialog? = null

    /**
     * The value is read from the arguments on each access, and it is null when the fragment was
     * created without newInstance.
     */
    private val chatExtras: ChatExtras?
        get() = arguments?.getParcelable(ARG_CHAT_EXTRAS)

    val courseVideoExtras: CourseVideoExtras?
        get() = arguments?.getParcelable(ARG_COURSE_VIDEO_EXTRAS)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.live_chat_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, not to its activity.
        chatsViewModel = ViewModelProvider(this)[ChatsViewModel::class.java]
        // The lists are built before the observers are attached because showChats and
        // onEmojisLoaded use both adapters.
        setupLists(view)
        view.findViewById<MaterialButton>(R.id.liveChatSendBtn).setSafeClick { sendTypedMessage() }
        observeViewModel()
        // Without a room there is no chat to open.
        chatExtras?.let { chatsViewModel.openGroup(it.chatRoomId) }
    }

    override fun onStart() {
        super.onStart()
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // clear() disposes the subscriptions but keeps the container usable for a view created
        // later.
        disposables.clear()
        // The dialogs are dismissed here so they do not outlive the view.
        messageActionDialog?.dismiss()
        blockUserDialog?.dismiss()
        super.onDestroyView()
    }

    private fun setupLists(view: View) {
        // This fragment is passed as the ChatActionListener, so taps on emoji, images and message
        // text come back to the overrides below.
        adapter = LiveChatAdapter(chatsViewModel.getChatsRepository(), this)
        view.findViewById<RecyclerView>(R.id.liveChatMessagesRv).let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                // stackFromEnd keeps the newest messages at the bottom of the list.
                stackFromEnd = true
            }
            it.adapter = adapter
        }
        emojiAdapter = EmojiAdapter(emojis, this)
        view.findViewById<RecyclerView>(R.id.liveChatEmojiRv).let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            it.adapter = emojiAdapter
        }
    }

    private fun observeViewModel() {
        // Every observer is tied to viewLifecycleOwner, so observers stop with the view and are
        // not doubled when the view is recreated.
        chatsViewModel.getGroupInfoLiveData().observe(viewLifecycleOwner, ::onGroupInfo)
        chatsViewModel.getResultLiveData().observe(viewLifecycleOwner, ::onMessageEvent)
        chatsViewModel.getChatsLiveData().observe(viewLifecycleOwner) { showChats() }
        chatsViewModel.getBannedUsersLiveData().observe(viewLifecycleOwner) { showChats() }
        chatsViewModel.getMutedUsersLiveData().observe(viewLifecycleOwner) { showChats() }
        chatsViewModel.getEmojiList().observe(viewLifecycleOwner, ::onEmojisLoaded)
        chatsViewModel.getViewerCountLiveData().observe(viewLifecycleOwner, ::onViewerCount)
        chatsViewModel.getClassFinishedLiveData().observe(viewLifecycleOwner, ::onClassFinished)
        chatsViewModel.getCurrentUserBannedLiveData().observe(viewLifecycleOwner, ::onCurrentUserBanned)
        chatsViewModel.getBlockUserLiveData().observe(viewLifecycleOwner, ::onUserBlocked)
    }

    private fun onGroupInfo(groupInfo: GroupInfo?) {
        // The checks run in order: ban, then finished class, then whether the chat has started. A
        // banned student therefore sees the ban even while the chat runs. peekContent reads the
        // finished flag without consuming it, so onClassFinished still gets it.
        if (chatsViewModel.getCurrentUserBannedLiveData().value == true) {
            showStatus(getString(R.string.live_chat_banned))
            setInputVisible(false)
        } else if (chatsViewModel.getClassFinishedLiveData().value?.peekContent() == true) {
            showStatus(getString(R.string.live_chat_class_finished))
            setInputVisible(false)
        } else if (groupInfo?.startChat == true) {
            hideStatus()
            setInputVisible(true)
        } else {
            showStatus(getString(R.string.live_chat_inactive))
            setInputVisible(false)
        }
    }

    /**
     * A message the repository reports: new ones join the list, changed ones replace their copy
     * (hidden or deleted ones are then shown as hidden), removed ones leave it.
     */
    private fun onMessageEvent(message: Any?) {
        if (message !is Chat) return
        // Any operation other than "added", "changed" or "removed" is ignored.
        when (message.operation) {
            "added" -> {
                // The message is marked before it is added, so it enters the list already marked.
                chatsViewModel.markHidden(message)
                chatsViewModel.addChatToList(message)
            }
            "changed" -> {
                // A change is applied only once a list exists. Assigning updateChat's result to
                // the LiveData triggers showChats.
                if (chatsViewModel.getChatsLiveData().value != null) {
                    chatsViewModel.getChatsLiveData().value = chatsViewModel.updateChat(message)
                }
            }
            "removed" -> {
                // A message is removed only when both its _id and its key match. The list is
                // rebuilt as a new ArrayList, so the LiveData gets a new object and showChats
                // runs.
                chatsViewModel.getChatsLiveData().value?.let { list ->
                    chatsViewModel.getChatsLiveData().value = ArrayList(list.filterNot { it._id == message._id && it.key == message.key })
                }
            }
        }
    }

    private fun showChats() {
        val chats = chatsViewModel.getChatsLiveData().value ?: return
        // filterChats gets a copy, so filtering never alters the list held by the LiveData.
        val visible = chatsViewModel.filterChats(ArrayList(chats))
        // atEnd is measured before the new list is submitted. It is true when the list cannot
        // scroll further down, so a student reading older messages is not pulled to the bottom.
        val atEnd = view?.findViewById<RecyclerView>(R.id.liveChatMessagesRv)?.canScrollVertically(1) != true
        // The callback runs once the new list is committed, so the last position exists when the
        // list scrolls to it.
        adapter.submitList(visible) {
            if (atEnd && visible.isNotEmpty()) {
                view?.findViewById<RecyclerView>(R.id.liveChatMessagesRv)?.scrollToPosition(visible.size - 1)
            }
        }
    }

    private fun onEmojisLoaded(list: List<Emoji>?) {
        emojis.clear()
        list?.let { emojis.addAll(it) }
        emojiAdapter.notifyDataSetChanged()
    }

    private fun onViewerCount(event: Event2<Long>?) {
        // Because peekContent is used, the count is shown every time the observer fires, not only
        // the first time.
        val count = event?.peekContent() ?: return
        view?.findViewById<TextView>(R.id.liveChatViewerCountTv)?.let {
            it.visibility = View.VISIBLE
            // The Long count is narrowed to Int for the string's format argument.
            it.text = getString(R.string.live_chat_viewers, count.toInt())
        }
    }

    private fun onClassFinished(event: Event2<Boolean>?) {
        if (event?.getContentIfNotHandled() == true) {
            showStatus(getString(R.string.live_chat_class_finished))
            setInputVisible(false)
        }
    }

    private fun onCurrentUserBanned(banned: Boolean?) {
        if (banned == true) {
            showStatus(getString(R.string.live_chat_banned))
            setInputVisible(false)
        } else if (chatsViewModel.getGroupInfoLiveData().value?.startChat == true) {
            hideStatus()
            setInputVisible(true)
        }
    }

    private fun onUserBlocked(event: Event2<Pair<String, Boolean>>?) {
        // blocked.first is the user id that the Snackbar's action hands to unblockUser. The
        // Boolean is not read here.
        val blocked = event?.getContentIfNotHandled() ?: return
        // After the view is destroyed, no Snackbar is shown.
        val root = view ?: return
        Snackbar.make(root, getString(R.string.live_chat_user_blocked), Snackbar.LENGTH_SHORT)
            .setAction(getString(R.string.live_chat_unblock)) { chatsViewModel.unblockUser(blocked.first) }
            .show()
    }

    private fun showStatus(text: String) {
        view?.findViewById<TextView>(R.id.liveChatStatusTv)?.let {
            it.text = text
            it.visibility = View.VISIBLE
        }
    }

    private fun hideStatus() {
        view?.findViewById<TextView>(R.id.liveChatStatusTv)?.visibility = View.GONE
    }

    private fun setInputVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        // The input box and the emoji row are hidden together, so neither kind of message can be
        // sent.
        view?.findViewById<View>(R.id.liveChatInputContainer)?.visibility = visibility
        view?.findViewById<View>(R.id.liveChatEmojiRv)?.visibility = visibility
    }

    private fun sendTypedMessage() {
        val input = view?.findViewById<EditText>(R.id.liveChatInputEt) ?: return
        val text = input.text.toString().trim()
        // Input that is blank once trimmed sends nothing.
        if (text.isEmpty()) return
        // The box is cleared only when posting succeeds, so on failure the text stays for another
        // try.
        sendChat(Chat(text = text, msgType = MSG_TYPE_TEXT)) { input.text.clear() }
    }

    private fun sendChat(chat: Chat, onSent: () -> Unit) {
        val groupId = chatsViewModel.getGroupId()
        // Until the view model has a group id, nothing is sent and no error is shown.
        if (groupId.isEmpty()) return
        // The list tells messages apart by _id, so each sent message carries its own.
        chat._id = UUID.randomUUID().toString()
        // onChatTextClick compares this same current user id against a tapped message's sender.
        chat.userId = chatsViewModel.getChatsRepository().getCurrentUserId()
        chat.role = ROLE_PARTICIPANT
        // postChat may return null. The safe calls then skip subscribing, and the message is
        // dropped silently.
        chatsViewModel.postChat(groupId, chat)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ onSent() }, { error ->
                ToastUtils.show(activity, error.message ?: getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
            })
            ?.let { disposables.add(it) }
    }

    override fun onEmojiSelected(emoji: Emoji) {
        super.onEmojiSelected(emoji)
        // Emoji messages need no follow-up after sending, so onSent is empty.
        sendChat(Chat(msgType = MSG_TYPE_EMOJI, emoID = emoji.id)) {}
    }

    override fun onImageClick(dbtImg: String) {
        super.onImageClick(dbtImg)
        ImagePreviewDialogFragment.newInstance(dbtImg).show(parentFragmentManager, "ImagePreviewDialogFragment")
    }

    override fun onChatTextClick(data: ChatTextClickData) {
        super.onChatTextClick(data)
        // The student's own messages offer nothing.
        if (data.userId == chatsViewModel.getChatsRepository().getCurrentUserId()) return
        // The sender's id and the message's id are carried into the report or block action chosen
        // in the dialog.
        showMessageActionDialog(data.userId, data.chatId)
    }

    /**
     * EventBus delivers this on the main thread once the report dialog has sent a report.
     */
    fun onEventMainThread(chatReported: ChatReportedEvent) {
        // The dialog is shown only while the fragment is attached to an activity and visible.
        activity?.let { if (isVisible) ReportedDialogManager.showReportedDialog(it) }
    }

    private fun showMessageActionDialog(userId: String, chatId: String) {
        val activity = activity ?: return
        // The content view is passed only as the parent for layout parameters. The view is not
        // attached to it, because the AlertDialog hosts it.
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.live_class_messeges_action, contentView, false)
        messageActionDialog = AlertDialog.Builder(activity).setView(dialogView).create()
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        messageActionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        messageActionDialog?.show()
        dialogView.findViewById<TextView>(R.id.reportActionTv).setSafeClick {
            // The report dialog receives the group, the sender and the message.
            ReportChatDialog.newInstance(chatsViewModel.getGroupId(), userId, chatId, true)
                .show(parentFragmentManager, "ReportChatDialogFragment")
            messageActionDialog?.dismiss()
        }
        dialogView.findViewById<TextView>(R.id.blockActionTv).setSafeClick {
            showBlockUserDialog(userId)
            messageActionDialog?.dismiss()
        }
    }

    private fun showBlockUserDialog(userId: String) {
        val activity = activity ?: return
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.block_user_dialog, contentView, false)
        blockUserDialog = AlertDialog.Builder(activity).setView(dialogView).create()
        blockUserDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        blockUserDialog?.show()
        dialogView.findViewById<MaterialButton>(R.id.blockBtn).setSafeClick {
            // The result of blockUser comes back through getBlockUserLiveData to onUserBlocked,
            // which offers to undo the block.
            chatsViewModel.blockUser(userId)
            blockUserDialog?.dismiss()
        }
        dialogView.findViewById<MaterialButton>(R.id.cancelBtn).setSafeClick {
            blockUserDialog?.dismiss()
        }
    }
}
