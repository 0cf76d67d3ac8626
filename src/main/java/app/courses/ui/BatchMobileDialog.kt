/*
 * Shows a dialog that asks for a mobile number and sends it, with a course id, to request a new
 * batch. The course id comes from the arguments written by newInstance. The number field is
 * prefilled from the stored verified number. The submit button passes a 10-character entry to the
 * view model. The view model's request result is observed for the view's lifetime: success opens a
 * success dialog and closes this one, and an error shows a toast.
 */
package app.courses.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.dialogs.SuccessDialog
import app.utils.ToastUtils
import app.viewmodel.ViewModelFactory
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import select.viewmodels.BatchMobileViewModel

class BatchMobileDialog : DialogFragment() {

    /**
     * Filled from the "course_id" argument in onViewCreated; it stays empty when the fragment has
     * no arguments at all.
     */
    var courseId: String = ""

    private val viewModel: BatchMobileViewModel by viewModels {
        // The view model is created lazily on first access, in observeViewModel, and the factory
        // hands it this fragment's resources.
        ViewModelFactory(BatchMobileViewModel::class) { BatchMobileViewModel(resources) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared dialog theme must be set here in onCreate, before the dialog itself is built.
        setStyle(DialogFragment.STYLE_NORMAL, com.dornerio.tbapp.resource_module.R.style.DialogStyle)
    }

    companion object Factory {

        /**
         * Stores the id under "course_id", the same key readArguments reads back in onViewCreated.
         */
        fun newInstance(courseId: String): BatchMobileDialog {
            val args = Bundle()
            val fragment = BatchMobileDialog()
            args.putString("course_id", courseId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.dornerio.tbapp.select.R.layout.new_batch_mobile_number_request,container,false)
        // The no-title window feature has to be requested before the window's content is added, so
        // the window is set up during inflation rather than later.
        setupDialogWindow()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read first so courseId is set before any submit can happen; prefilling and
        // the click listeners need the inflated view.
        readArguments()
        prefillMobileNumber()
        observeViewModel()
        initClickListeners()

    }

    private fun initClickListeners() {
        view?.findViewById<ImageView>(com.dornerio.tbapp.select.R.id.close_iv)!!.setOnClickListener {
            onCloseClick(it)
        }
        view?.findViewById<MaterialButton>(com.dornerio.tbapp.select.R.id.request_new_batch_mb)!!.setOnClickListener {
            onSubmitClick(it)
        }
    }

    private fun readArguments() {
        arguments?.let { courseId = it.getString("course_id").toString() }
    }

    private fun prefillMobileNumber() {
        val phone = MySharedPreferences.getMobileVerified()
        if (phone.isNotEmpty()) {
            val mobNumTextView = view?.findViewById<EditText>(com.dornerio.tbapp.select.R.id.mob_number_et)
            // Drops the first two characters of the stored value; a 12-character value leaves 10,
            // which is exactly what the submit check accepts.
            mobNumTextView!!.setText(phone.substring(2))
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; MATCH_PARENT in both
        // directions makes the dialog cover the whole screen.
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.setLayout(width, height)
    }

    private fun setupDialogWindow() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    private fun observeViewModel(){
        viewModel.getRequestResult().observe(viewLifecycleOwner) { onRequestResult(it) }
    }

    private fun onRequestResult(result: RequestResult<*>) {
        handleResult(result)
    }

    private fun handleResult(result: RequestResult<*>) {
        // Only Success and Error react; any other result state leaves the dialog as it is.
        when(result){
            is RequestResult.Success<*> ->{
                val dialog = SuccessDialog.newInstance()
                dialog.show(parentFragmentManager,"SuccessDialog")
                // The success dialog is shown on the parent manager so it remains on screen after
                // this dialog is dismissed.
                this@BatchMobileDialog.dismiss()
            }
            is RequestResult.Error<*> ->{
                ToastUtils.showToast(context,"Something went wrong, Please try again later.")
            }
            else -> Unit
        }
    }

    private fun onCloseClick(view: View){
        dismiss()
    }

    private fun onSubmitClick(view: View){
        // Only an entry of exactly 10 characters is sent; 9 or 11 characters show the toast and no
        // request is made.
        if (requireView().findViewById<EditText>(com.dornerio.tbapp.select.R.id.mob_number_et).text.length==10){
            val mobile = requireView().findViewById<EditText>(com.dornerio.tbapp.select.R.id.mob_number_et).text.toString()
            viewModel.requestNewBatch(courseId, mobile)
        }else {
            ToastUtils.showToast(requireContext(),"Please enter valid mobile number.")
        }
    }

}
