/*
 * Receives a yes or no choice for one target, together with its id and name.
 */
package enrollment.targets

interface TargetClickListener {
    fun onEnrollmentChosen(enroll: Boolean, targetId: String, targetName: String)
}
