/*
 * Shows the chat messages of a recorded class next to its video playback and lets the viewer
 * report or block other users. onViewCreated builds the list, wires the view models and asks
 * SydaVioViewModel to load the room named in the arguments. After that the fragment renders the
 * lists that view model publishes on three LiveData streams and forwards playback values from the
 * activity-scoped LiveClassPollViewModel. Tapping a message opens an action dialog that leads to a
 * report or block dialog. Report results come back as a ChatReportedEvent over EventBus and block
 * results through ChatsViewModel, and both end in updateMessageFlags on the adapter's current
 * list.
 */
package chat.replay

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.data.ChatTextClickData
import app.chats.ChatsViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.livechat_module.R
import com.dornerio.tbapp.models.emoji.Emoji
import com.dornerio.tbapp.models.ixbeVex.offlineReplay.chats.ReplayMessage
import com.dornerio.tbapp.repo.repositories.ChatRepository
import app.search2.LiveClassPollViewModel
import de.greenrobot.event.EventBus
import app.utils2.Event2
import app.viewmodel.ViewModelInitializerFactory
import app.toast.ImageLoader
import imageloading.SvgRequestListener
import imagepreview.ImagePreviewDialogFragment
import kotlinx.android.synthetic.main.replay_chat_fragment.*
import app.toast.toLiveData
import app.course.module.SydaVioViewModel
import chat.events.ChatReportedEvent
import utils.setSafeClick

/**
 * Row callbacks from ReplayMessageAdapter arrive here through ChatActionListener, because the
 * adapter is built with this fragment as its listener.
 */
class ChatReplayFragment : BaseFragment(), ChatActionListener {
    lateinit var adapter: ReplayMessageAdapter
    /**
     * Built through ViewModelInitializerFactory with a new ChatRepository and scoped to this
     * fragment by viewModels, so every method below works against the same instance.
     */
    private val viewModel: SydaVioViewModel by viewModels {
        ViewModelInitializerFactory(SydaVioViewModel::class) {
            SydaVioViewModel(ChatRepository())
        }
    }
    /**
     * Activity-scoped, so it is shared with whatever else the activity hosts; it supplies the blur
     * flag and the two playback millisecond values observed in initViewModelObservers.
     */
    private lateinit var courseVideoSharedViewModel: LiveClassPollViewModel

    private lateinit var layoutManager: LinearLayoutManager

    // True while the list is not scrolled to the newest message
    var canScrollDown = false
    private lateinit var chatsViewModel: ChatsViewModel

    var roomName: String? = null

    private var messageActionDialog: AlertDialog? = null

    private var reportDialog: ReportChatDialog? = null

    private var blockUserDialog: AlertDialog? = null

    /**
     * Last value received in onSeekPositionChanged, null until the first one. loadChatsForRoom
     * passes it to loadChatRoomInfo, so a recreated view reloads from that point rather than from
     * the start.
     */
    private var seekPosition: Long? = null

    companion object Factory {
        private val ARG_ROOM_NAME = "roomName"
        private val ARG_CHAT_NOT_GENERATE_YET = "chatNotGenerateYet"

        /**
         * Writes both arguments under the keys returned by the getters below; roomNameArg and
         * chatNotGeneratedArg read them back.
         */
        fun newInstance(groupID: String, isChatNotGenerated: Boolean): ChatReplayFragment {
            val fragment = ChatReplayFragment()
            val bundle = Bundle().apply {
                putString(getRoomNameKey(), groupID)
                putBoolean(getChatNotGeneratedKey(), isChatNotGenerated)
            }
            fragment.arguments = bundle
            return fragment
        }

        fun getChatNotGeneratedKey() = ARG_CHAT_NOT_GENERATE_YET
        fun getRoomNameKey() = ARG_ROOM_NAME
    }

    override fun onImageClick(dbtImg: String) {
        super.onImageClick(dbtImg)

        ImagePreviewDialogFragment
            .newInstance(dbtImg)
            .show(parentFragmentManager, "ImagePreviewDialogFragment")
    }

    override fun onChatTextClick(chatTextClick: ChatTextClickData) {
        super.onChatTextClick(chatTextClick)
        showMessageActionDialog(chatTextClick.userId, chatTextClick.chatId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and fields such as seekPosition and roomName, across configuration
        // changes while the view is rebuilt, so onViewCreated runs again on the same object.
        retainInstance = true
        Log.d("onCreate", "called")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.replay_chat_fragment, container, false)

    /**
     * Does nothing unless the fragment is attached and visible. The layout is inflated against the
     * activity content view only for layout parameters (attachToRoot is false), and the
     * transparent window background lets the layout's own shape show. Block calls
     * chatsViewModel.blockUser, whose result arrives in onUserBlocked.
     */
    private fun showBlockUserDialog(userId: String) {
        (activity)?.let { activity ->
            if (isVisible) {
                val builder = AlertDialog.Builder(activity)
                val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                val dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.block_user_dialog, contentView, false)
                builder.setView(dialogView)

                blockUserDialog = builder.create()
                blockUserDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                blockUserDialog?.show()

                val blockBtn = dialogView.findViewById<MaterialButton>(R.id.blockBtn)
                val cancelBtn = dialogView.findViewById<MaterialButton>(R.id.cancelBtn)

                blockBtn.setSafeClick {
                    chatsViewModel.blockUser(userId)
                    dismissBlockDialog()
                }

                cancelBtn.setSafeClick {
                    dismissBlockDialog()
                }
            }
        }
    }

    /**
     * Besides hiding both views, it turns off click and focus on the layer so touches reach the
     * message list again.
     */
    private fun hideBlurLayer() {
        blurLayout.visibility = View.GONE
        blurView.visibility = View.GONE

        blurLayout.isClickable = false
        blurLayout.isFocusable = false

    }

    private fun showChatStatusDialog() {
        activity?.let {
            if (isVisible) {
                ReportedDialogManager.showReportedDialog(it)
            }

        }
    }


    /**
     * Skipped while roomName is null, which is the case until loadChatsForRoom has read the
     * argument. The dialog is kept in reportDialog so dismissAllDialogs can close it.
     */
    private fun showReportDialog(userId: String, messageId: String) {
        roomName?.let { roomName ->
            val dialog =
                ReportChatDialog.newInstance(roomName, userId, messageId, false)
            reportDialog = dialog
            val fragmentManager = parentFragmentManager

            dialog?.show(
                fragmentManager,
                "ReportChatDialogFragment"
            )
        }
    }


    /**
     * Same visibility guard as the block dialog. Each option opens the next dialog before
     * dismissing this one, and both actions carry the tapped message's user id.
     */
    private fun showMessageActionDialog(userId: String, chatId: String) {
        (activity)?.let { activity ->
            if (isVisible) {
                val builder = AlertDialog.Builder(activity)
                val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                val dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.live_class_messeges_action, contentView, false)
                builder.setView(dialogView)

                messageActionDialog = builder.create()
                messageActionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                messageActionDialog?.show()

                val reportActionTv = dialogView.findViewById<TextView>(R.id.reportActionTv)
                val blockActionTv = dialogView.findViewById<TextView>(R.id.blockActionTv)

                reportActionTv.setSafeClick {
                    showReportDialog(userId, chatId)
                    messageActionDialog?.dismiss()
                }

                blockActionTv.setSafeClick {
                    showBlockUserDialog(userId)
                    messageActionDialog?.dismiss()
                }
            }

        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Closes every open dialog when entering picture-in-picture; leaving it changes nothing.
        if (isInPictureInPictureMode) {
            dismissAllDialogs()
        }
    }


    override fun onStart() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. onStop unregisters, which keeps events flowing only between start and stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. It shows
     * the reported notice and asks the view model to flag the reported message in the current list
     * with the given suffix.
     */
    fun onEventMainThread(chatReported: ChatReportedEvent) {
        showChatStatusDialog()
        viewModel.updateMessageFlags(
            chatReported.userId,
            chatReported.chatId,
            adapter.currentList as List<ReplayMessage>,
            ": [Message Reported]",
            reported = true,
            blocked = false
        )
    }

    /**
     * Fades blurView from half to full opacity over 300 ms. fillAfter is false, so the view
     * returns to its normal alpha once the animation ends. Making the layer clickable and
     * focusable lets it take the touches meant for the list underneath.
     */
    private fun showBlurLayer() {
        val alphaAnimation = AlphaAnimation(0.5f, 1.0f).apply {
            duration = 300
            fillAfter = false
        }
        blurView.startAnimation(alphaAnimation)

        blurLayout.visibility = View.VISIBLE
        blurView.visibility = View.VISIBLE

        blurLayout.isClickable = true
        blurLayout.isFocusable = true

    }


    private fun dismissActionDialog() {
        messageActionDialog?.dismiss()
    }

    private fun dismissBlockDialog() {
        blockUserDialog?.dismiss()
    }

    /**
     * ReportedDialogManager is only asked to dismiss while the fragment still has an activity.
     */
    private fun dismissAllDialogs() {
        dismissBlockDialog()
        dismissActionDialog()
        if (activity != null) {
            ReportedDialogManager.dismissDialog()
        }
        reportDialog?.dismiss()
    }

    /**
     * The order matters. initViews creates the layoutManager the scroll listener reads,
     * setupRecyclerView creates the adapter the observers submit to, and initViewModels sets the
     * lateinit view models before initViewModelObservers uses them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        registerListeners()
        setupRecyclerView()
        initViewModels()
        loadChatsForRoom()
        initViewModelObservers()
    }

    override fun onEmojiSelected(emoji: Emoji) {
        super.onEmojiSelected(emoji)
    }


    /**
     * getBoolean yields false for a missing key, so this is null only when there are no arguments
     * at all.
     */
    private val chatNotGeneratedArg: Boolean?
        get() = arguments?.getBoolean(ARG_CHAT_NOT_GENERATE_YET)

    private val roomNameArg: String?
        get() = arguments?.getString(ARG_ROOM_NAME)


    /**
     * stackFromEnd fills the list from the bottom, like a live chat. The empty state stays up
     * until the first non-empty list arrives, but when the chat is not generated yet a separate
     * notice replaces it.
     */
    private fun initViews() {
        layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        chatMessagesRv.layoutManager = layoutManager
        layoutManager.setStackFromEnd(true)
        chatReplayEmptyStateCl?.visibility = View.VISIBLE
        shrinkScrollDownFab()

        if (chatNotGeneratedArg == true) {
            notChatReplayYet?.visibility = View.VISIBLE
            chatReplayEmptyStateCl.visibility = View.GONE
        }
    }

    private fun registerListeners() {

        fabScrollDown?.setOnClickListener {
            onScrollDownClicked(it)
        }
        chatMessagesRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                fetchPreviousIfAtTop()

                // canScrollVertically(1) is false once the newest message is fully in view, and
                // that is where the FAB collapses; it is extended only in onMessagesUpdated.
                canScrollDown = recyclerView.canScrollVertically(1)
                if (!canScrollDown) {

                    shrinkScrollDownFab()
                }

            }
        })
    }

    /**
     * Runs on every scroll callback, so loadPreviousMessages may be called several times while
     * item 0 stays fully visible.
     */
    private fun fetchPreviousIfAtTop() {
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (firstVisibleItemPosition == 0) {
            viewModel.loadPreviousMessages()
        }
    }

    private fun onScrollDownClicked(v: View) {
        shrinkScrollDownFab()
        chatMessagesRv.smoothScrollToPosition(adapter.itemCount)
    }

    /**
     * A one-way switch. For example, the first non-empty list hides the visible empty state and
     * shows txtReplayText, and later calls find it already gone and do nothing. When the chat was
     * not generated, the empty state starts hidden, so txtReplayText is never shown here.
     */
    private fun updateEmptyState() {
        if (chatReplayEmptyStateCl?.visibility == View.VISIBLE) {
            chatReplayEmptyStateCl?.visibility = View.GONE
            txtReplayText?.visibility = View.VISIBLE
        }
    }

    private fun shrinkScrollDownFab() {
        fabScrollDown?.shrink()
    }

    private fun setupRecyclerView() {
        loadDoubtPlaceholder()
        adapter = ReplayMessageAdapter(this)
        chatMessagesRv.adapter = adapter
        // Without an item animator, submitted lists appear with no move or fade animations.
        chatMessagesRv.itemAnimator = null
    }

    private fun loadDoubtPlaceholder() {
        ImageLoader.with(this).`as`(PictureDrawable::class.java)
            .load(com.dornerio.tbapp.resource_module.R.drawable.ic_dodger_blue_doubt_svg)
            .listener(SvgRequestListener())
    }

    private fun initViewModels() {
        chatsViewModel = ViewModelProvider(this)[ChatsViewModel::class.java]
        courseVideoSharedViewModel = ViewModelProvider(requireActivity())[LiveClassPollViewModel::class.java]

    }

    private fun loadChatsForRoom() {

        roomNameArg?.let {
            roomName = it
            viewModel.loadChatRoomInfo(it, seekPosition)
        }

    }

    private fun initViewModelObservers() {

        // The three message streams all feed the same adapter, so whichever list arrives last is
        // the one shown. Null playback values are dropped before reaching the handlers.
        chatsViewModel.getBlockUserLiveData().toLiveData().observe(viewLifecycleOwner, ::onUserBlocked)
        viewModel.replayMessages.observe(viewLifecycleOwner, ::onMessagesUpdated)
        viewModel.filteredMessages.observe(viewLifecycleOwner, ::onReplayChatsUpdated)
        viewModel.previousMessages.observe(viewLifecycleOwner, ::onChatListUpdated)
        courseVideoSharedViewModel.getProgressVisible().toLiveData().observe(viewLifecycleOwner, ::onBlurToggled)
        courseVideoSharedViewModel.getEndTimeMillis().toLiveData().observe(viewLifecycleOwner) { it?.let(::onSeekPositionChanged) }
        courseVideoSharedViewModel.getDurationMillis().toLiveData().observe(viewLifecycleOwner) { it?.let(::onSeekRequested) }
    }

    /**
     * The event content is treated as a Pair whose second value is the blocked user's id. The
     * Snackbar offers an unblock action, and the view model flags that user's messages in the
     * current list as blocked.
     */
    private fun onUserBlocked(event: Event2<*>) {
        event.content?.let { response ->
            val reportData = (response as Pair<*, *>)

            Snackbar.make(
                fragmentRoot,
                "The user has been blocked",
                Snackbar.LENGTH_SHORT
            )
                .setAction("Unblock") {
                    onUnblockClicked(reportData, it)
                }.show()

            viewModel.updateMessageFlags(
                reportData.second as String,
                "no need of chat id",
                adapter.currentList as List<ReplayMessage>,
                ": [User Blocked]",
                reported = false,
                blocked = true
            )
        }
    }

    private fun onUnblockClicked(reportData: Pair<*, *>, v: View) {
        chatsViewModel.unblockUser(reportData.second as String)
    }

    /**
     * Null or empty lists are ignored, so the previous list stays. If the viewer is at the bottom
     * (canScrollDown false), the list follows the newest message. If they have scrolled up, the
     * FAB is extended instead and the list does not move.
     */
    private fun onMessagesUpdated(messages: List<ReplayMessage>?) {
        messages?.let { msgList ->

            if (msgList.isNotEmpty()) {
                adapter.submitList(msgList)
                if (!canScrollDown) {
                    fabScrollDown?.shrink()
                    chatMessagesRv.smoothScrollToPosition(adapter.itemCount)
                } else {
                    fabScrollDown?.extend()

                }
                updateEmptyState()
            }


        }
    }

    private fun onSeekRequested(it: Long) {
        viewModel.onVideoProgress(it)
    }

    /**
     * The filtered list replaces the shown one without scrolling or touching the FAB.
     */
    private fun onReplayChatsUpdated(messages: List<ReplayMessage?>?) {
        messages?.let { msgList ->

            if (msgList.isNotEmpty()) {
                adapter.submitList(msgList)
                updateEmptyState()
            }
        }
    }

    /**
     * The position is stored for later reloads through loadChatsForRoom, and the view model is
     * told to seek to it.
     */
    private fun onSeekPositionChanged(seekPosition: Long) {
        fabScrollDown?.shrink()

        Log.d("SEEKBAR_PLACED", seekPosition.toString())
        this.seekPosition = seekPosition

        viewModel.seekToPosition(seekPosition)
    }

    private fun onBlurToggled(show: Boolean?) {
        if (show == true) {
            showBlurLayer()
        } else {
            hideBlurLayer()
        }
    }

    /**
     * After submitList, notifyDataSetChanged rebinds every row, not only the items that differ.
     */
    private fun onChatListUpdated(messages: List<ReplayMessage>?) {
        messages?.let { msgList ->
            if (msgList.isNotEmpty()) {
                adapter.submitList(msgList)
                adapter.notifyDataSetChanged()
            }
        }

    }
}
