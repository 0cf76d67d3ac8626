/*
 * Shows a full-screen dialog where the user reports a chat message by picking one of five fixed
 * reasons. newInstance stores the sid, room id, chat id and live flag in the arguments Bundle, and
 * getter properties read them back. onViewCreated wires the listeners, adds one radio button per
 * reason, obtains ChatsViewModel and observes its report result. Submit sends the checked button's
 * text to reportChat. A true result posts ChatReportedEvent on EventBus and dismisses the dialog.
 */
package chat.replay

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.chats.ChatsViewModel
import app.utils.ToastUtils
import app.utils.setClickListener
import app.utils2.Event2
import chat.databinding.ReportChatDialogBinding
import chat.events.ChatReportedEvent
import com.dornerio.tbapp.livechat_module.R
import de.greenrobot.event.EventBus

/**
 * Use the [ReportChatDialog.ReportChatDialogFactory.newInstance] factory method to create
 * an instance of this dialog
 */
class ReportChatDialog : DialogFragment() {
    companion object ReportChatDialogFactory {
        /**
         * isLiveNow defaults to true; the keys written here must match the ones the getter
         * properties read.
         */
        fun newInstance(chatRoomId: String, sid: String, chatId: String, isLiveNow: Boolean = true): ReportChatDialog {
            val args = Bundle()
            val fragment = ReportChatDialog()

            args.putString("sid", sid)
            args.putString("room_id", chatRoomId)
            args.putString("chat_id", chatId)
            args.putBoolean("isLiveNow", isLiveNow)

            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Each getter re-reads the arguments on every access and yields null when no arguments are
     * set.
     */
    private val liveNow: Boolean?
        get() = arguments?.getBoolean("isLiveNow")
    private val roomId: String?
        get() = arguments?.getString("room_id")

    private val sid: String?
        get() = arguments?.getString("sid")

    private val chatId: String?
        get() = arguments?.getString("chat_id")

    /**
     * A fresh list is built on each access, and its order sets the order of the radio buttons.
     */
    private val reportReasons: List<String>
        get() = listOf(
            "Unwanted commercial content or spam",
            "Abusive Language",
            "Hate speech or graphic content",
            "Harassment or bullying",
            "Sexually explicit material"
        )

    private lateinit var binding: ReportChatDialogBinding
    /**
     * A single LayoutParams instance is reused for every added radio button, and each
     * addReportOption call sets the same margins on it.
     */
    private var layoutParams = RadioGroup.LayoutParams(
        RadioGroup.LayoutParams.WRAP_CONTENT,
        RadioGroup.LayoutParams.WRAP_CONTENT
    )
    private lateinit var viewModel: ChatsViewModel

    /**
     * observeViewModel must run after initViewModels, because it reads the lateinit viewModel,
     * which throws if accessed before assignment.
     */
    private fun setUpAll() {
        initViews()
        initViewModels()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Uses the fragment itself as the lifecycle owner for the observation.
        viewModel.getReportResultLiveData().observe(this, ::onReportResult)
    }

    private fun onReportResult(result: Event2<Boolean>?) {
        // Only a true result acts, so a false or null result leaves the dialog open. If sid or
        // chatId is null, the let chain yields null and that null is what gets posted.
        if (result?.content == true) {
            EventBus.getDefault().post(
                sid?.let {
                    chatId?.let { it1 ->
                        ChatReportedEvent(
                            it,
                            it1
                        )
                    }
                }
            )
            dismiss()
        }
    }

    private fun setListeners() {
        // A click on the reportChat view dismisses the dialog, the same as Cancel.
        binding.reportChat.setClickListener { dismiss() }
        binding.radioGroup.setOnCheckedChangeListener(::onRadioChanged)
        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.submitButton.setOnClickListener(::onSubmitClick)
    }

    private fun onSubmitClick(view: View) {
        // The ID is -1 when nothing is checked, so findViewById finds no view and the toast branch
        // runs.
        val radioButtonId = binding.radioGroup.checkedRadioButtonId
        val reason = binding.getRoot().findViewById<AppCompatRadioButton>(radioButtonId)
        reason?.let {
            val str: String = it.text.toString()
            // The reason sent is the button's label text. If any of the four arguments is null,
            // the nested lets drop the submit without feedback.
            if (str.isNotEmpty()) {
                sid?.let { sid ->
                    roomId?.let { roomId ->
                        chatId?.let { chatId ->
                            liveNow?.let { liveNow ->
                                submitReport(str, sid, roomId, chatId, liveNow)
                            }
                        }
                    }
                }
            }
        } ?: run {
            ToastUtils.show(activity, getString(com.dornerio.tbapp.resource_module.R.string.choose_report))
        }
    }

    private fun onRadioChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Submit is enabled on the first check and is never disabled again in this class.
        binding.submitButton.isEnabled = true
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun submitReport(reason: String, sid: String, roomId: String, chatId: String, isLiveNow: Boolean) {
        viewModel.reportChat(chatId, roomId, reason, sid, isLiveNow)
    }

    private fun setupDialogWindow() {
        // Runs from onCreateView, before the dialog's content is set, which requestFeature
        // requires.
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    private fun initViewModels() {
        // Scoped to this fragment, so the view model lives only as long as this dialog instance.
        val inFactory = ViewModelProvider(this)
        viewModel = inFactory.get(ChatsViewModel::class.java)
    }

    private fun initViews() {
        setListeners()
        addReportOptions()
    }

    private fun addReportOption(option: AppCompatRadioButton) {
        option.setTextAppearance(activity, com.dornerio.tbapp.resource_module.R.style.Body1PrimaryLeft)
        // A generated ID lets onSubmitClick find the checked button through checkedRadioButtonId.
        option.id = View.generateViewId()
        layoutParams.setMargins(0, 0, 0, 50)
        option.setPadding(20, 0, 20, 0)
        binding.radioGroup.addView(option, layoutParams)
    }

    private fun addReportOptions() {
        reportReasons.forEach {
            val reasonRadio = AppCompatRadioButton(activity)
            reasonRadio.text = it
            addReportOption(reasonRadio)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.report_chat_dialog_fragment, container, false)
        setupDialogWindow()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists, to stretch it to the full screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpAll()
    }
}
