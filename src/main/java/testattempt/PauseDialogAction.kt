/*
 * Callable as a no-argument function. When online, it opens the pause dialog for the current
 * question's section; offline, it calls switchSection(false) on the fragment.
 */
package testattempt

import com.dornerio.tbapp.network.NetworkUtils
import pausetest.PauseTestDialog

internal class PauseDialogAction(val activity: TestTypeTestAttemptViewPagerFragment) : Function0<Unit> {
    override operator fun invoke() {
        showPauseDialog()
    }

    fun showPauseDialog() {
        if (NetworkUtils.isOnline(activity.requireContext())) {
            // Finds the current question by indexing getQuestionIds() with the ViewPager position.
            // A null result shows no dialog.
            val details =
                    activity.testAttemptSharedViewModel
                            .getQuestionDetails(
                                    activity.getQuestionIds()[activity.binding.viewPager.currentItem]
                            )
            details?.let {
                PauseTestDialog.newInstance(it.sectionNumber, true).show(
                        activity.childFragmentManager, "PauseTestFragment"
                )
            }
        } else activity.switchSection(false)
    }

}
