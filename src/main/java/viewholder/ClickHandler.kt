package viewholder

import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.unpurchasedModuleList.UnpurchasedCourseModuleListBundle

/**
 * Taps in the module list of a course that is not bought. Every tap ends in [onBundleLoaded] with
 * the bundle the list should act on; an implementer overrides the steps it handles otherwise.
 */
interface ClickHandler {

    fun onBundleLoaded(bundle: UnpurchasedCourseModuleListBundle)

    /** The list's bundle changed: it is loaded like a new one. */
    fun onUnpurchasedBundleChanged(bundle: UnpurchasedCourseModuleListBundle) {
        onBundleLoaded(bundle)
    }

    /** Back to a fresh bundle that carries no tap. */
    fun onReset() {
        onBundleLoaded(UnpurchasedCourseModuleListBundle())
    }

    /** A module row was tapped: the list gets a bundle carrying that row's click tag and module. */
    fun onItemClick(moduleBundle: PurchasedCourseModuleBundle) {
        val bundle = UnpurchasedCourseModuleListBundle()
        bundle.clickTag = moduleBundle.clickTag
        bundle.courseId = moduleBundle.courseId ?: ""
        bundle.secondCourseId = moduleBundle.secondCourseId
        bundle.moduleId = moduleBundle.moduleId
        bundle.moduleName = moduleBundle.moduleName
        bundle.isModuleAvailable = moduleBundle.moduleAvailable
        onBundleLoaded(bundle)
    }

    fun onModuleClicked(moduleBundle: PurchasedCourseModuleBundle) {
        onItemClick(moduleBundle)
    }

    /** The bundle on screen was changed: the list shows it as it now stands. */
    fun onBundleUpdated(bundle: UnpurchasedCourseModuleListBundle) {
        onUnpurchasedBundleChanged(bundle)
    }

    /** A tap started a request: the screen shows its loader until the answer comes. */
    fun showLoading()
}
