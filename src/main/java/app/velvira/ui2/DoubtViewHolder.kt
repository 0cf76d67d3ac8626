/*
 * Binds a row with two call-request buttons that both open the same call-back dialog for the
 * course held in the bound Doubt. The fragment manager given to the factory is kept and used to
 * show that dialog, so it must still be usable whenever a button is tapped.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.Curriculum
import com.dornerio.tbapp.models.velviRa.Doubt
import com.dornerio.tbapp.select.R
import selectdatabinding.VelviRaDoubtBinding

class DoubtViewHolder(
    private val parentFragmentManager: FragmentManager,
    private val binding: VelviRaDoubtBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {

        fun create(
            parentFragmentManager: FragmentManager,
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): DoubtViewHolder {
            val binding: VelviRaDoubtBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.course_selling_dialog_doubt,
                viewGroup,
                false
            )
            return DoubtViewHolder(
                parentFragmentManager, binding
            )
        }
    }

    /**
     * Both listeners are replaced on every bind. Each lambda captures the doubt it was bound with,
     * so a recycled holder opens the dialog for its latest item.
     */
    fun bind(doubt: Doubt) {
        binding.callRequestButtonFilled.setOnClickListener {
            showCallRequestDialog(doubt.courseId, doubt.courseName, doubt.curriculum)
        }
        binding.callRequestButton.setOnClickListener {
            showCallRequestDialog(doubt.courseId, doubt.courseName, doubt.curriculum)
        }
    }

    private fun showCallRequestDialog(
        courseId: String,
        courseName: String,
        curriculum: Curriculum
    ) {
        val requestACallDialog = CallBackDialogFragment.newInstance(
            curriculum,
            courseId,
            courseName
        )
        // The dialog is shown under a fixed tag, so it can be looked up by that tag in the same
        // fragment manager.
        requestACallDialog.show(parentFragmentManager, "RequestACallBack2DialogFragment")
    }
}
