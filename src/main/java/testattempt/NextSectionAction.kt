/*
 * Callable as a no-argument function. Invoking it pages the fragment's ViewPager forward by one
 * item.
 */
package testattempt

internal class NextSectionAction(val activity: TestTypeTestAttemptViewPagerFragment) : Function0<Unit> {
    override operator fun invoke() {
        moveToNextSection()
    }

    fun moveToNextSection() {
        activity.binding.viewPager.setCurrentItem(activity.binding.viewPager.currentItem + 1)

    }

}
