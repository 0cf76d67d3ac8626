/*
 * Shows a screen for writing an answer to a doubt, with the doubt's existing answers listed below.
 * init runs when the view is created: it reads the DoubtBundle from the arguments, gets a
 * DoubtAnswerViewModel shared with the activity, observes three of its LiveData values and then
 * starts fetching answers. Other views reach this fragment through EventBus AddCommentEvents.
 * These forward image uploads to the view model, keep the typed text in the post button's tag and
 * recheck the button after an image is deleted. A post click passes that tag text to the view
 * model and broadcasts a DoubtRequest.
 */
package doubt.answer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.ToastUtils
import com.dornerio.tbapp.doubt.R
import doubt.addcomment.AddCommentEvent
import doubt.addcomment.AnswerAdapter
import com.dornerio.tbapp.doubt.common.SolmeRenFragment
import com.dornerio.tbapp.doubt.databinding.AddAnswerFragmentBinding
import doubt.moderation.DoubtRequest
import app.utils.SnackbarHelper
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.exam.examScreen.StringUtil
import com.dornerio.tbapp.models.misc.DoubtTag
import com.dornerio.tbapp.models.misc.User
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import de.greenrobot.event.EventBus
import okhttp3.MultipartBody

class AddAnswerFragment : SolmeRenFragment() {

    /**
     * Null until readArguments finds a bundle; while it is null, fetchDoubt and onPostClick do
     * nothing.
     */
    private var doubtBundle: DoubtBundle? = null
    private lateinit var binding: AddAnswerFragmentBinding
    lateinit var adapter: AnswerAdapter
    private lateinit var viewModel: DoubtAnswerViewModel
    /**
     * Both branches change the click listener as well as the look, so a dimmed button also ignores
     * taps. Enabling builds a new listener from the current doubtBundle each time. The `!!` needs
     * the view to exist, so this only works between onViewCreated and onDestroyView.
     */
    private fun updatePostButton(enabled: Boolean){
        if(enabled){
            view?.findViewById<Button>(R.id.post_tv)!!.apply {
            isEnabled = true
            alpha = 1f
            setupPostButton()
            }
        } else {
            view?.findViewById<Button>(R.id.post_tv)!!.apply {
                isEnabled=false
                alpha=0.5f
                disablePostButton()
            }
        }
    }

    private fun fetchDoubt() {
        doubtBundle?.let {
            // The `!!` throws if the bundle has no doubtId.
            viewModel.fetchAnswer(it.doubtId!!, it.isFromExamScreen)
        }
    }

    /**
     * Each successful result builds a new adapter and attaches it again, replacing the previous
     * list. If fragmentManager is null, the adapter built by an earlier call is reused.
     */
    private fun showAnswers(list: MutableList<ArrayList<Any>>) {
        fragmentManager?.let { adapter = AnswerAdapter(it) }
        view?.findViewById<RecyclerView>(R.id.answerRV)!!.apply {
            layoutManager = LinearLayoutManager(this@AddAnswerFragment.context, RecyclerView.VERTICAL, false)
            adapter = this@AddAnswerFragment.adapter
        }
        this.adapter.submitList(list as MutableList<Any>)
    }

    private fun readArguments() {
        // Same key that newInstance writes. It holds the whole DoubtBundle, not just an id.
        arguments?.getParcelable<DoubtBundle>("DOUBT_ID")?.let {
            doubtBundle = it
        }
    }

    /**
     * With content, the tap goes through the activity's back handling; with none, the activity is
     * finished at once.
     */
    private fun onCloseClick(view: View) {
        if (viewModel.hasContent()){
            activity?.onBackPressed()
        }else{
            activity?.finish()
        }
    }

    /**
     * The same image-limit check guards all three attach handlers; at the limit a toast is shown
     * instead.
     */
    private fun onAttachFileClick(view: View) {
        if (viewModel.canAddImage()){
            pickImage()
        }else{
            ToastUtils.show(this.view?.context, getString(com.dornerio.tbapp.resource_module.R.string.atmax_images))
        }

    }

    private fun onCameraClick(view: View) {
        if (viewModel.canAddImage()){
            openCamera()
        }else{
            ToastUtils.show(this.view?.context, getString(com.dornerio.tbapp.resource_module.R.string.atmax_images))
        }
    }

    private fun onAttachImageClick(view: View) {
        if (viewModel.canAddImage()){
            pickImage()
        }else{
            ToastUtils.show(this.view?.context, getString(com.dornerio.tbapp.resource_module.R.string.atmax_images))
        }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so observers go away with the view. The view model is
        // scoped to the activity, so a recreated view receives the latest stored values again.
        viewModel.answersResult.observe(viewLifecycleOwner, ::handleResult)
        viewModel.uploadDone.observe(viewLifecycleOwner, ::handleButtonEnabled)
        viewModel.answerPosted.observe(viewLifecycleOwner, ::handleFinishSignal)
    }

    private fun handleResult(result: RequestResult<*>) {
        dispatchResult(result)
    }

    private fun handleButtonEnabled(result: Boolean) {
        updatePostButton(result)
    }

    private fun handleFinishSignal(signal: Boolean?) {
        // True closes the screen; false, a failed post, says so and keeps the answer for a retry.
        if (signal == true)
            activity?.finish()
        else if (signal == false)
            SnackbarHelper.show(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.something_went_wrong))
    }

    private fun showRetryError() {
        SnackbarHelper.show(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.please_try_again_image))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Registered here and unregistered in onDestroyView, so events only arrive while the
        // view exists.
        EventBus.getDefault().register(this)
        view?.findViewById<Button>(R.id.post_tv)!!.text = getString(com.dornerio.tbapp.resource_module.R.string.post_doubt)
        // Order matters: initViews reads doubtBundle for the title, and observeViewModel needs the
        // model from initViewModel. fetchDoubt comes last, so the first result reaches an observer
        // that already exists.
        readArguments()
        initViews()
        initViewModel()
        observeViewModel()
        initClickListeners()
        fetchDoubt()
    }

    private fun initClickListeners() {
        view?.findViewById<ImageView>(R.id.close_iv)!!.setOnClickListener { onCloseClick(it) }
        view?.findViewById<ImageView>(R.id.attach_file_iv)!!.setOnClickListener { onAttachFileClick(it) }
        view?.findViewById<ImageView>(R.id.camera_iv)!!.setOnClickListener { onCameraClick(it) }
        view?.findViewById<TextView>(R.id.attach_image_tv)!!.setOnClickListener { onAttachImageClick(it) }
        // The button stays disabled until uploadDone emits true.
        updatePostButton(false)
    }

    private fun initViewModel() {
        // Scoped to the activity, so every fragment of that activity gets the same instance.
        viewModel = ViewModelProviders.of(requireActivity(), AnswerViewModelFactory())
            .get(DoubtAnswerViewModel::class.java)
    }

    private fun initViews() {
        // The exam-screen flag counts as false when there is no bundle.
        binding.titleTv.text =
            getString(
                StringUtil.stringSwitcher(
                    com.dornerio.tbapp.resource_module.R.string.answer_to_this_doubt,
                    doubtBundle?.isFromExamScreen == true
                )
            )
    }

    private fun dispatchResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success<*> -> handleSuccess(result)
            is RequestResult.Error -> showRetryError()
        }
    }

    private fun handleSuccess(result: RequestResult.Success<*>) {
        // Assumes the success data is a list of lists; any other type throws ClassCastException
        // here.
        showAnswers(result.data as MutableList<ArrayList<Any>>)
    }

    private fun showLoading() {
    }

    private fun disablePostButton(){
        view?.findViewById<Button>(R.id.post_tv)!!.setOnClickListener(null)
    }

    private fun setupPostButton() {
        // Values are copied from doubtBundle when the button is enabled, not when it is tapped.
        // tags gets the subject name, or "" when the name is missing.
        var doubtsItem = DoubtItemViewType()
        doubtsItem.user = User(name = doubtBundle?.userName)


        var doubtTag = DoubtTag(doubtBundle?.filterId)
        doubtsItem.doubtTag = doubtTag

        val subjectName = doubtBundle?.subjectName.orEmpty()
        doubtsItem.subjectId = doubtBundle?.subjectId
        doubtsItem.tags = subjectName
        view?.findViewById<Button>(R.id.post_tv)!!.setOnClickListener { onPostClick(doubtsItem, it) }
    }

    /**
     * Nothing happens without a bundle and doubtId. doubtItem and submitEnabled are set before
     * postAnswer is called. The answer text is the button's tag, so it is null if no
     * on_text_change event has arrived yet.
     */
    private fun onPostClick(doubtsItem: DoubtItemViewType, view: View) {
        doubtBundle?.let {
            if (it.doubtId != null) {
                viewModel.doubtItem.value = doubtsItem
                viewModel.submitEnabled.value = it.isMyDoubt
                viewModel.postAnswer(it.doubtId!!, view.tag, context)
                EventBus.getDefault().post(
                    DoubtRequest(
                        "post_answer",
                        doubtsItem,
                        it.isMyDoubt,
                        false,
                        it.fromSingleDoubtView,
                        it.fromDashboard
                    )
                )
                // Recorded when the button is tapped, before answerPosted reports whether the post
                // succeeded.
                MySharedPreferences.setDoubtAnswered(true, it.doubtId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is set only here, so initViews, which reads it, must run after onCreateView.
        binding = DataBindingUtil.inflate(inflater, R.layout.add_answer_fragment, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Unregistering before super stops events that would reach view lookups whose `!!` would
        // throw.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * The greenrobot EventBus calls methods with this name on the main thread. Any type not listed
     * here is ignored.
     */
    fun onEventMainThread(addCommentEvent: AddCommentEvent) {
        when (addCommentEvent.type) {
            "upload_image_event" ->
                viewModel.uploadImage(addCommentEvent.data as MultipartBody.Part)
            "on_text_change" -> {
                // Only stores the text for onPostClick; the button's enabled state does not change
                // here.
                view?.findViewById<Button>(R.id.post_tv)!!.tag = addCommentEvent.data
            }
            "on_img_delete" -> updatePostButton(viewModel.hasContent())
        }
    }

    companion object {
        /**
         * Stores the whole bundle under the key that readArguments reads.
         */
        fun newInstance(doubtBundle: DoubtBundle): AddAnswerFragment {
            val intent = Bundle()
            intent.putParcelable("DOUBT_ID", doubtBundle)
            return AddAnswerFragment().apply {
                arguments = intent
            }
        }
    }
}
