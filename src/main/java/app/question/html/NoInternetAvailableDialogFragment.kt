package app.question.html

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.test.ItemNoInternetBinding
import app.utils.ToastUtils
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.test.R

/**
 * Shown when a test step needs the network and there is none. Retry goes on once online: a test
 * whose time ran out (isFromSession) is submitted then, a pause or section switch is left to the
 * student to repeat. Exit leaves the test; the answers stay on the device.
 */
class NoInternetAvailableDialogFragment : DialogFragment() {

    private lateinit var binding: ItemNoInternetBinding

    companion object {
        private const val TEST_ID = "test_id"
        private const val IS_FROM_SESSION = "is_from_session"
        private const val IS_PAUSE_DIALOG = "is_pause_dialog"

        fun newInstance(testId: String, isFromSession: Boolean, isPauseDialog: Boolean): NoInternetAvailableDialogFragment {
            val fragment = NoInternetAvailableDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(TEST_ID, testId)
                putBoolean(IS_FROM_SESSION, isFromSession)
                putBoolean(IS_PAUSE_DIALOG, isPauseDialog)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.item_no_internet, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A test out of time can only go on by submitting it.
        val isFromSession = arguments?.getBoolean(IS_FROM_SESSION) == true
        isCancelable = !isFromSession
        val viewModel = ViewModelProvider(requireActivity())[TestAttemptSharedViewModel::class.java]

        binding.messageTv.setText(R.string.no_internet_connection)
        binding.retryMb.setText(R.string.test_retry)
        binding.exitMb.setText(R.string.exit)
        binding.retryMb.setOnClickListener {
            if (NetworkUtils.isOnline(requireContext())) {
                dismiss()
                if (isFromSession) viewModel.submitTest("source_no_internet_dialog", "submit", true)
            } else {
                ToastUtils.show(requireContext(), getString(R.string.network_not_found))
            }
        }
        binding.exitMb.setOnClickListener {
            ToastUtils.show(requireContext(), getString(R.string.test_answers_saved_offline))
            dismiss()
            activity?.finish()
        }
    }
}
