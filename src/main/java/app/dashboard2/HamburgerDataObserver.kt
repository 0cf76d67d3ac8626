/*
 * Acts as a callback function that converts each HamburgerResult into a RequestResult and posts it
 * to the view model's hamburgerResult. Because postValue is used, it can be invoked off the main
 * thread.
 */
package app.dashboard2

import com.dornerio.tbapp.models.dashboard.hamburger.HamburgerDataResponse
import com.dornerio.tbapp.network.RequestResult
import app.hamburger.HamburgerResult

class HamburgerDataObserver(val viewModel: DashboardViewModel) : (HamburgerResult) -> Unit {
    override fun invoke(p1: HamburgerResult) = onHamburgerResult(p1)
    private fun onHamburgerResult(result: HamburgerResult) {
        // A result that is neither Success nor Error posts nothing.
        if (result is HamburgerResult.Success) {
            viewModel.hamburgerResult.postValue(
                RequestResult.Success(
                    result.value as HamburgerDataResponse
                )
            )
        } else if (result is HamburgerResult.Error) {
            viewModel.hamburgerResult.postValue(RequestResult.Error(result.value))
        }
    }
}
