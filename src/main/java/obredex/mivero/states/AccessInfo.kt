package obredex.mivero.states

/**
 * The student's access to a course: whether it is open to them and, with access, whether they
 * have unenrolled before; or the selling page's view of it (unlocked for sale, purchased,
 * expired). Error when the access could not be read.
 */
sealed class AccessInfo {
    object WithUnEnrolled : AccessInfo()
    object WithoutUnEnrolled : AccessInfo()
    object NoAccess : AccessInfo()
    object Unlocked : AccessInfo()
    object Purchased : AccessInfo()
    object Expired : AccessInfo()
    object Error : AccessInfo()
}
