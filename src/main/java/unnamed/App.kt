package unnamed

import android.app.Application
import com.dornerio.tbapp.LegacyModule

/** Access to the running Application for code that has no Context of its own. */
class App {

    object AppHolder {
        /** The Application that LegacyModule was initialized with. */
        @JvmStatic
        fun getInstance(): Application = LegacyModule.application
    }
}
