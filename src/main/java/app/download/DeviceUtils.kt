package app.download

import android.os.Build
import com.dornerio.tbapp.database.AppDatabase
import java.util.Locale

class DeviceUtils{

    public companion object DeviceUtilsCompanion{
        fun isMarshmallowOrLater():Boolean{
            // SDK_INT above LOLLIPOP_MR1 (22) means API 23 or later.
            return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
        }

        fun canDownloadVideo():Boolean{
            // Downloads play through a stored offline Widevine licence (DrmLicenseUtils), which
            // the platform keeps from API 23 on.
            return isMarshmallowOrLater()
        }

        fun isBrandWithBackgroundRestrictions():Boolean{
            // The brand is lowercased, so these matches ignore the case the device reports.
            when(Build.BRAND.lowercase(Locale.getDefault())){
                "xiaomi"->return true
                "asus"->return true
                "letv"->return true
                "oppo"->return true
                "vivo"->return true
                "honor"->return true
                "nokia"->return true
                else->return false
            }

        }

        /** Whether any course has videos fully downloaded, so they can be watched offline. */
        fun hasOfflineDownloads():Boolean{
            return AppDatabase.getInstance().videoDownloadDao().getDownloadedCourseCount() > 0
        }
    }


}
