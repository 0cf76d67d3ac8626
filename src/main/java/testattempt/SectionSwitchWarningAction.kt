/*
 * Callable as a no-argument function that toasts why the section cannot be switched.
 * isSectionPending picks the message.
 */
package testattempt

import app.utils.ToastUtils

internal class SectionSwitchWarningAction(
        val isSectionPending: Boolean,
        val activity: TestTypeTestAttemptViewPagerFragment
) : Function0<Unit> {
    override operator fun invoke() {
        showWarning()
    }

    fun showWarning(){
        // Exactly one of the two toasts shows, because the two checks are complements.
        if(isSectionPending){
            ToastUtils.showToast(activity.requireContext(), activity.getString(com.dornerio.tbapp.test.R.string.please_wait_or_submit_section))
        }
        if (!isSectionPending) {
            ToastUtils.showToast(activity.requireContext(), activity.getString(com.dornerio.tbapp.resource_module.R.string.test_you_cannot_switch_seections))
        }
    }
}
