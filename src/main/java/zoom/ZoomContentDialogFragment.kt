package zoom

import android.os.Bundle
import zoomcontent.ZoomTestContentDialogFragment

/** The zoom dialog under the name the test screen uses: content shown as ZoomTestContentDialogFragment does. */
class ZoomContentDialogFragment : ZoomTestContentDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(content: String, isImage: Boolean): ZoomContentDialogFragment {
            return ZoomContentDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_CONTENT, content)
                    putBoolean(KEY_IS_IMAGE, isImage)
                }
            }
        }
    }
}
