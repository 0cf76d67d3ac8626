/*
 * Dialog that tells the user they may not attempt the certification test yet. newInstance stores
 * the required percentage in the arguments under "REQ_PERC". Once the view exists, init writes
 * that value into the message. It also wires the clicks: taps on the root are consumed and the
 * button dismisses. All lookups go through view, so they can run only after onCreateView has
 * returned.
 */
package app.registration.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.R

class RegistrationNotPossibleDialog : DialogFragment() {

  override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.fragment_registration_not_possible, container, false
    )

  /**
   * The setup runs here rather than in onCreateView, because the fragment's view property is only
   * set once onCreateView has returned.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    init()
  }

  private fun init() {
    showRequirementMessage()
    initClickListeners()
  }

  /**
   * The function references adapt the private handlers to View.OnClickListener.
   */
  private fun initClickListeners() {
    (view?.findViewById<View>(R.id.reportSuccessRoot) as ConstraintLayout).setOnClickListener(::onReportSuccessClick)
    (view?.findViewById<View>(R.id.register_btn) as MaterialButton).setOnClickListener(::dismissOnClick)
  }

  private fun showRequirementMessage() {
    arguments?.let {
      // Without the key the TextView keeps its layout text. For example, "75" gives "...atleast
      // 75% of the modules...".
      if(it.containsKey("REQ_PERC")) {
        val reqPercentage = it.getString("REQ_PERC").toString()
        (view?.findViewById<View>(R.id.need_to_complete) as TextView).text = "You need to complete atleast ${reqPercentage}% of the modules to attempt the certification test."
      }
    }
  }

  // ------------------------------------- View Click Listeners ------------------------------------

  // Consumes taps on the dialog root without further action.
  private fun onReportSuccessClick(view: View){

  }

  /**
   * Closes the dialog and returns control to the host screen.
   */
  private fun dismissOnClick(view: View){
    dismiss()
  }

  companion object Factory {
    /**
     * Arguments are kept when the fragment is recreated, so the message is shown again after a
     * configuration change.
     */
    fun newInstance(requiredPer: String): RegistrationNotPossibleDialog{
      val bundle=Bundle()
      bundle.putString("REQ_PERC", requiredPer);
      val frag= RegistrationNotPossibleDialog()
      frag.arguments=bundle
      return frag;
    }
  }


}
