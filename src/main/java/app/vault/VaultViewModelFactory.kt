/*
 * Builds the vault screen's view models by requested class: VaultViewModel gets new repositories
 * and the given resources, and CouponViewModel2 gets a CouponRepository built on the same
 * resources. Any other class throws IllegalArgumentException.
 */
package app.vault

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.NewsRepository
import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo
import coupon.CouponRepository
import app.peltedor.layer.CouponViewModel2

class VaultViewModelFactory(
    application: Application,
    private val resources: Resources
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also accepts a request for a supertype of VaultViewModel, and this
            // branch is checked first, so such a request gets a VaultViewModel.
            modelClass.isAssignableFrom(VaultViewModel::class.java) -> VaultViewModel(
                VideoDownloadRepo(),
                NewsRepository(),
                resources
            ) as T
           modelClass.isAssignableFrom(CouponViewModel2::class.java) -> CouponViewModel2(CouponRepository(resources), resources) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
