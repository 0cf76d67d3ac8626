package obredex.mivero.states

/**
 * The student's access to a course: whether it is open to them and, with access, whether they
 * have unenrolled before; or the selling page's view of it (unlocked for sale, purchased,
 * expired). Error when the access could not be read. Access granted, enrolled or not, is what the
 * selling page reads as purchased.
 */
sealed class AccessInfo {
    open class Purchased : AccessInfo()
    object WithUnEnrolled : Purchased()
    object WithoutUnEnrolled : Purchased()
    object NoAccess : AccessInfo()
    object Unlocked : AccessInfo()
    object Expired : AccessInfo()
    object Error : AccessInfo()
}
