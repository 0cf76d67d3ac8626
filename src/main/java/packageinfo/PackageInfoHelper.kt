package packageinfo

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * Holds the app's own package details while a payment screen is open: the screen takes them in
 * onCreate and releases them in onDestroy, so nothing outlives the screen.
 */
object PackageInfoHelper {

    private val packageInfos = HashMap<String, PackageInfo>()
    private val listenedPackages = HashSet<String>()

    fun initPackageInfo(packageManager: PackageManager, packageName: String) {
        try {
            packageInfos[packageName] = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            packageInfos.remove(packageName)
        }
    }

    fun initPackageListener(packageManager: PackageManager, packageName: String) {
        if (packageInfos.containsKey(packageName) || packageManager.getLaunchIntentForPackage(packageName) != null) {
            listenedPackages.add(packageName)
        }
    }

    fun releasePackageInfo(packageManager: PackageManager, packageName: String) {
        packageInfos.remove(packageName)
    }

    fun releasePackageListener(packageManager: PackageManager, packageName: String) {
        listenedPackages.remove(packageName)
    }
}
