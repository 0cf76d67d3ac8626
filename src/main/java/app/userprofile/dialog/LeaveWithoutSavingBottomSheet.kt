package app.userprofile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dornerio.tbapp.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asked when the student goes back from the profile with changes not saved: leaving closes the
 * screen without them, staying keeps the screen open.
 */
class LeaveWithoutSavingBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_leave_without_saving, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.leave_btn).setOnClickListener {
            dismiss()
            activity?.finish()
        }
        view.findViewById<Button>(R.id.stay_btn).setOnClickListener { dismiss() }
    }
}
