package location

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.app.ActivityCompat
import com.dornerio.tbapp.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks for coarse location before the system prompt. "Allow" sends the request through the host
 * activity with request code 0, the code DashboardActivity routes to its coarse location result;
 * "Not now" only closes the sheet.
 */
class LocationBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_location_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.location_sheet_allow_btn).setOnClickListener {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                COARSE_LOCATION_REQUEST_CODE
            )
            dismissAllowingStateLoss()
        }
        view.findViewById<Button>(R.id.location_sheet_later_btn).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val COARSE_LOCATION_REQUEST_CODE = 0
    }
}
