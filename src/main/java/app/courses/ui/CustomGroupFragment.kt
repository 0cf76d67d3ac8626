/*
 * Shows one custom group of courses, loaded by an id taken from the fragment's arguments, as a
 * vertical list. Results from the view model drive the screen: Loading shows the progress
 * container, and Success builds the adapter and shows the list. Error shows the no-network
 * container when the device is offline, or the server-error container otherwise. Server errors are
 * also posted as an analytics event. Both retry buttons ask the view model to reload, and the new
 * result arrives through the same observer; the group title comes from a separate observed value.
 */
package app.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CustomGroupBinding
import app.feed.SuggestedCourseAdapter
import app.feed.SuggestedCourseItemDecoration
import app.utils.ToastUtils
import app.utils.ViewUtils
import app.viewmodel.ViewModelFactory
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.customGroups.singleGroup.CustomGroupParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.ui.R
import retrofit2.HttpException
import select.viewmodels.CustomGroupViewModel

class CustomGroupFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and used for the list view from then on.
     */
    lateinit var binding: CustomGroupBinding
    /**
     * Created again on every Success in initAdapter; it is uninitialised until the first one
     * arrives.
     */
    private lateinit var adapter: SuggestedCourseAdapter
    private val viewModel: CustomGroupViewModel by viewModels {
        ViewModelFactory(CustomGroupViewModel::class) { CustomGroupViewModel() }
    }

    /**
     * Stays null when the arguments hold no "startBundle" params, and then fetchCustomGroup starts
     * no load.
     */
    private var customGroupId: String? = null

    companion object Factory {
        fun newInstance(bundle: Bundle): CustomGroupFragment {
            val fragment = CustomGroupFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, com.dornerio.tbapp.select.R.layout.tb_select_custom_group_fragment, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    /**
     * The id is read and the observers are registered before the load starts, and the layout
     * manager is set before any adapter is attached.
     */
    private fun init() {
        readArguments()
        initRV()
        initViewModelObservers()
        initNetworkContainer()
        fetchCustomGroup()
        setupBackArrow()
    }
    private fun setupBackArrow() {
        view?.findViewById<ImageView>(R.id.back_arrow_iv)?.setOnClickListener { onBackArrowClick(it) }
    }

    /**
     * Loading and success both hide the two empty-state containers, so a retry clears any earlier
     * error screen.
     */
    private fun showLoading() {
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.custom_group_rv)!!.visibility = View.GONE
    }

    private fun hideLoading() {
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.custom_group_rv)!!.visibility = View.VISIBLE
    }

    private fun setTitle(title: String) {
        view?.findViewById<TextView>(R.id.title_tv)?.text = title
    }

    private fun readArguments() {
        val params = arguments?.getParcelable<CustomGroupParams>("startBundle")
        params?.let { customGroupId = it.customGroupId }
    }

    private fun initAdapter(groups: Any?) {
        adapter = SuggestedCourseAdapter(requireContext(), parentFragmentManager, "Customgroup")
        // The result data is cast to a list of any items and handed to the adapter as is.
        adapter.submitList(groups as ArrayList<Any>)
        binding.customGroupRv.adapter = adapter
        binding.customGroupRv.addItemDecoration(SuggestedCourseItemDecoration())
    }

    private fun initNetworkContainer() {
        // Both empty-state layouts contain a view with the id retry, so each is looked up inside
        // its own container to bind the right handler.
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.findViewById<TextView>(R.id.retry)?.run {
            setOnClickListener {
                onNoNetworkRetryClick(it)
            }
        }

        view?.findViewById<View>(R.id.empty_state_error_container)?.findViewById<TextView>(R.id.retry)?.run {
            setOnClickListener {
                onErrorRetryClick(it)
            }
        }
    }

    private fun initRV() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.customGroupRv.layoutManager = layoutManager
    }

    private fun initViewModelObservers() {
        viewModel.getCustomGroupResult().observe(viewLifecycleOwner) { onResultChanged(it) }
        viewModel.getGroupTitle().observe(viewLifecycleOwner) {
            onTitleChanged(it)
        }
    }

    private fun fetchCustomGroup() {
        customGroupId?.let {
            viewModel.loadCustomGroup(it)
        }
    }

    private fun handleError(result: RequestResult.Error<*>) {
        val t = result.error
        // Connectivity is checked when the error arrives: online means the server failed, offline
        // means the network is the cause.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(t)
        } else {
            onNetworkError(t)
        }
    }

    private fun handleLoading() {
        showLoading()
    }

    private fun handleSuccess(result: RequestResult.Success<*>) {
        initAdapter(result.data)
        hideLoading()

        adapter.notifyDataSetChanged()
    }

    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading<*> -> handleLoading()
            is RequestResult.Success<*> -> handleSuccess(result)
            is RequestResult.Error<*> -> handleError(result)
        }
    }

    private fun onErrorRetryClick(view: View) {
        retry()
    }

    private fun onNoNetworkRetryClick(view: View) {
        retry()
    }

    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE

        // Only the visible container is animated, after the other containers are hidden.
        ViewUtils.animateView(view?.findViewById<View>(R.id.empty_state_no_network_container))

        ToastUtils.showToast(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.animateView(view?.findViewById<View>(R.id.empty_state_error_container))

        val errorDetails = NetworkUtils.getErrorDetails(requireContext(), throwable)
        ToastUtils.showToast(requireContext(), errorDetails)

        // Only server errors are reported to analytics; network errors end with the toast.
        postServerError(throwable)

    }

    private fun postServerError(throwable: Throwable) {
        val errorAttributes = ErrorStateEventAttributes().apply {
            screen = Analytics.getCurrentScreenName()
            // The message is built by the same NetworkUtils call that produced the toast text.
            errorMsg = context?.let { NetworkUtils.getErrorDetails(it, throwable) }.toString()
            fileLineNo = getFileLineNo()
            setConstantAttributes(requireContext())
            if (throwable is HttpException) {
                // Falls back to -1 when the HTTP exception carries no raw response.
                errorCode = throwable.response()?.raw()?.code ?: -1
                api = throwable.response()?.raw()?.request?.url?.toUrl().toString()
            }
        }
        postErrorEvent(errorAttributes, throwable)
    }

    private fun retry() {
        // Both retry buttons end here, and the reloaded result is handled by the existing
        // observer.
        viewModel.reload()
    }

    private fun onBackArrowClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onTitleChanged(it: String) {
        setTitle(it)
    }

    private fun onResultChanged(result: RequestResult<*>?) {
        // Null values from the LiveData are ignored.
        result?.let { handleResult(it) }
    }


    /**
     * Returns the caller's location as "Class.method():line" for error reports.
     */
    private fun getFileLineNo(): String {
        val sb = StringBuilder()

        sb.apply {
            // Frame 0 of a new Throwable is this method, so 1 is its caller on Android and on the
            // JVM alike. Moving this call into another helper shifts which frame gets reported.
            var className = Throwable().stackTrace[1].className
            // Cuts through the first dot, so "a.b.C" becomes "b.C" and the result reads like
            // "b.C.m():42".
            append(className.substring(className.indexOf(".") + 1))
            append(".")
            append(Throwable().stackTrace[1].methodName)
            append("():")
            append(Throwable().stackTrace[1].lineNumber)
        }
        return sb.toString()
    }
}
